/*
 * Declares the calls the navigation service pushes back to a client; EasyNavServiceCallbackStub
 * dispatches each under its own transaction code, and a client subclasses that stub and hands it
 * to EasyNavService.registerCallback.
 */
package de.tormetra.navigation.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface EasyNavServiceCallback extends IInterface {
    void onError(String error) throws RemoteException;

    void onEvent(String event, String data) throws RemoteException;

    /**
     * Transaction 1: the stub reads all sixteen values in this exact order, the four booleans as
     * ints where non-zero means true, so reordering parameters changes the wire layout.
     */
    void onGuidanceUpdate(int maneuver, long distance, boolean isFinal, long eta, long ata, int priority, int level, boolean isComplete, int intersection, boolean isSafetyLevel, int type, int total, boolean isShowEta, double lat, double lon, String description) throws RemoteException;

    void onMessage(int type, String message) throws RemoteException;

    void onPosition(double lat, double lon, double alt, double speed) throws RemoteException;

    void onProgress(int percent, long bytesRemaining) throws RemoteException;

    void onReports(ReportResult[] reports) throws RemoteException;

    void onResult(String result) throws RemoteException;

    /**
     * Transaction 13: three booleans as ints, then the string, the long and four doubles.
     */
    void onRouteChanged(boolean success, boolean added, boolean changed, String coords, long timestamp, double minLat, double maxLat, double minLon, double maxLon) throws RemoteException;

    void onStatus(int status) throws RemoteException;

    void onSummary(long distance, long duration, long arrivalTime) throws RemoteException;

    void onTick(long delta) throws RemoteException;

    void onTimestamps(long lowMarker, long current, long highMarker) throws RemoteException;
}
