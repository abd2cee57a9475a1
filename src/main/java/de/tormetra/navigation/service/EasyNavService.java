/*
 * Declares the remote contract of the navigation service as a Binder IInterface, so every method
 * throws RemoteException for calls that cross a process boundary. EasyNavServiceStub.onTransact
 * binds each method to a fixed transaction code, and callers get an implementation from
 * EasyNavServiceStub.asInterface. Pushed updates reach a client only through an
 * EasyNavServiceCallback given to registerCallback and dropped with unregisterCallback. The order
 * of declarations here does not follow the transaction codes; only the stub's switch fixes that
 * mapping, while the order of parameters within a method fixes the order of values on the wire.
 */
package de.tormetra.navigation.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface EasyNavService extends IInterface {
    /**
     * Transaction 44: the stub reads the two strings, then the int, and sends the result back as 1
     * or 0.
     */
    boolean sendLogsToFtpServer(String component, String packageName, int uid) throws RemoteException;

    void notifyNewRoute() throws RemoteException;

    boolean snapPassengerAccept(boolean enable) throws RemoteException;

    boolean acceptAlternativeRoute(boolean enable) throws RemoteException;

    void deleteRoute() throws RemoteException;

    /**
     * Transaction 8: a null box reaches the caller as a lone 0 marker; otherwise a 1 precedes the
     * box's parcel.
     */
    RegionBoundingBox getBoundingBox() throws RemoteException;

    String getAlternativeRouteJson() throws RemoteException;

    String getInfo(String key) throws RemoteException;

    String getSessionId() throws RemoteException;

    String getRouteJson() throws RemoteException;

    String getBaseUrl() throws RemoteException;

    String runDebug(String key) throws RemoteException;

    RealtimeDataResult getRealtimeData() throws RemoteException;

    ReportResult getReport(String key, int type) throws RemoteException;

    String getClientId() throws RemoteException;

    long getDepartureTime() throws RemoteException;

    String getValue(String key) throws RemoteException;

    String getRegion() throws RemoteException;

    boolean isLoggable(String key) throws RemoteException;

    void stopSensors() throws RemoteException;

    boolean isModifyingConnection() throws RemoteException;

    boolean hasRouteData() throws RemoteException;

    boolean hasAlternativeRoute() throws RemoteException;

    boolean isRouteSaved() throws RemoteException;

    /**
     * The stub reads these in declaration order: the long first, then latitude, longitude,
     * accuracy, speed. Reordering parameters changes the wire layout.
     */
    boolean processLocation(long timestamp, double latitude, double longitude, double accuracy, double speed) throws RemoteException;

    boolean hasRoute() throws RemoteException;

    boolean isRunning() throws RemoteException;

    boolean isAccelerationLogging() throws RemoteException;

    boolean notifyLocation() throws RemoteException;

    StringResult runRouteRequest(String country, String zip, String city, String district, String street) throws RemoteException;

    StringResult resolveLocation(String lat, String lon, String city, String country, String street, String zip, String number) throws RemoteException;

    void stopNavigation() throws RemoteException;

    /**
     * Transaction 1: the stub wraps the received binder with
     * EasyNavServiceCallbackStub.asInterface, so a null binder arrives here as null.
     */
    void registerCallback(EasyNavServiceCallback callback) throws RemoteException;

    void logLogcat() throws RemoteException;

    void snapPassenger() throws RemoteException;

    void resetLocationFilter() throws RemoteException;

    /**
     * Shares its name with the no-argument snapPassenger; the stub tells them apart only by code,
     * 17 for that one and 18 for this.
     */
    void snapPassenger(String key, String value) throws RemoteException;

    void setRegion(String country) throws RemoteException;

    void resendState(boolean debug) throws RemoteException;

    void setRouteFromJson(String language) throws RemoteException;

    void cleanupOldLogs(int level) throws RemoteException;

    void userFeedback(int mode) throws RemoteException;

    void applyLogging(boolean primary, boolean secondary) throws RemoteException;

    void setBaseUrl(String path) throws RemoteException;

    void setUser(String key, String value) throws RemoteException;

    void setAccuracyLevel(int priority) throws RemoteException;

    void logToFile(String level, String tag, String msg, String error) throws RemoteException;

    void setDepartureTime(long timestamp) throws RemoteException;

    void modifyConnection() throws RemoteException;

    void startNavigation() throws RemoteException;

    boolean acceptAlternativeRouteAtStart(boolean enable) throws RemoteException;

    void unregisterCallback(EasyNavServiceCallback callback) throws RemoteException;
}
