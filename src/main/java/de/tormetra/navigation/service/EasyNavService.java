package de.tormetra.navigation.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract for the navigation service. Every call can throw RemoteException when the
 * service process dies or the transaction fails, so callers must handle it even for simple
 * getters.
 */
public interface EasyNavService extends IInterface {
    boolean checkAccess(String component, String packageName, int uid) throws RemoteException;

    void connect() throws RemoteException;

    boolean enableGuidance(boolean enable) throws RemoteException;

    boolean enableTracking(boolean enable) throws RemoteException;

    void flush() throws RemoteException;

    RegionBoundingBox getBoundingBox() throws RemoteException;

    String getDataPath() throws RemoteException;

    String getInfo(String key) throws RemoteException;

    String getLanguage() throws RemoteException;

    String getMapVersion() throws RemoteException;

    String getName() throws RemoteException;

    String getParameter(String key) throws RemoteException;

    RealtimeDataResult getRealtimeData() throws RemoteException;

    ReportResult getReport(String key, int type) throws RemoteException;

    String getStatus() throws RemoteException;

    long getTimestamp() throws RemoteException;

    String getValue(String key) throws RemoteException;

    String getVersion() throws RemoteException;

    boolean hasFeature(String key) throws RemoteException;

    void initialize() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean isAvailable() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    /**
     * The stub reads these in declaration order: the long first, then minLat, maxLat, minLon,
     * maxLon. Reordering parameters changes the wire layout.
     */
    boolean isInsideArea(long timestamp, double minLat, double maxLat, double minLon, double maxLon) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isRunning() throws RemoteException;

    boolean isSupported() throws RemoteException;

    boolean isValid() throws RemoteException;

    StringResult lookupAddress(String country, String zip, String city, String district, String street) throws RemoteException;

    /**
     * Coordinates cross the boundary as strings, not doubles. Parsing is up to the implementation.
     */
    StringResult lookupLocation(String lat, String lon, String city, String country, String street, String zip, String number) throws RemoteException;

    void pause() throws RemoteException;

    /**
     * A null binder from the caller reaches the implementation as a null callback.
     */
    void registerCallback(EasyNavServiceCallback callback) throws RemoteException;

    void release() throws RemoteException;

    void reset() throws RemoteException;

    void resume() throws RemoteException;

    void setAttribute(String key, String value) throws RemoteException;

    void setCountry(String country) throws RemoteException;

    void setDebug(boolean debug) throws RemoteException;

    void setLanguage(String language) throws RemoteException;

    void setLevel(int level) throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void setOptions(boolean primary, boolean secondary) throws RemoteException;

    void setPath(String path) throws RemoteException;

    void setPreference(String key, String value) throws RemoteException;

    void setPriority(int priority) throws RemoteException;

    void setRouteParams(String startLat, String startLon, String endLat, String endLon) throws RemoteException;

    void setTimestamp(long timestamp) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    boolean toggleTraffic(boolean enable) throws RemoteException;

    /**
     * For a remote client this gets a different proxy object than the one passed to
     * registerCallback. Matching must compare asBinder(), not object identity.
     */
    void unregisterCallback(EasyNavServiceCallback callback) throws RemoteException;
}
