/*
 * Serves the navigation service over Binder: a subclass implements the EasyNavService methods, and
 * onTransact maps transaction codes 1 to 52 each onto one of them. Every case follows one
 * sequence: check the interface descriptor, read the arguments from data in parameter order, call
 * the method, write the no-exception header to reply, then write any result. Booleans travel as
 * ints, parcelable results carry a leading 1 or 0 presence marker, and callback binders pass
 * through EasyNavServiceCallbackStub.asInterface. asInterface hands callers this object directly
 * within its process, or wraps a remote binder in EasyNavServiceProxy.
 */
package de.tormetra.navigation.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EasyNavServiceStub extends Binder implements EasyNavService {

    public EasyNavServiceStub() {
        // Attaching the descriptor makes queryLocalInterface return this object, which is how
        // asInterface recognises an in-process caller; the string must equal the one checked in
        // onTransact.
        attachInterface(this, "de.tormetra.navigation.service.IEasyNavService");
    }

    public static EasyNavService asInterface(IBinder binder) {
        // A null binder gives null rather than a proxy, so callers must check the result before
        // use.
        if (binder == null)
            return null;
        IInterface iInterface = binder.queryLocalInterface("de.tormetra.navigation.service.IEasyNavService");
        // The instanceof check keeps a local object registered under this descriptor that does not
        // implement EasyNavService from being cast; such an object falls through to the proxy.
        if (iInterface != null && iInterface instanceof EasyNavService)
            return (EasyNavService) iInterface;
        // A remote binder is wrapped in a new EasyNavServiceProxy, whose transaction codes must
        // match the cases in onTransact.
        return new EasyNavServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each case number is part of the wire contract with the proxy; changing one here alone
        // would route a caller's request to another method with wrongly read arguments.
        switch (code) {
            case 1:
                // enforceInterface throws before any argument is read when the parcel's descriptor
                // differs, so a foreign request never reaches an implementation.
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // readStrongBinder may return null, and asInterface then passes null on; a remote
                // client's callback arrives wrapped as a NavServiceCallbackProxy.
                registerCallback(de.tormetra.navigation.service.EasyNavServiceCallbackStub.asInterface(data.readStrongBinder()));
                // The no-exception header must precede any result, since the caller reads that
                // header from the reply before the values; void methods send only this header.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // asInterface builds a new NavServiceCallbackProxy on each call, so for a remote
                // client this object is a different instance from the one given to
                // registerCallback, and an implementation cannot find the registered callback by
                // object identity.
                unregisterCallback(de.tormetra.navigation.service.EasyNavServiceCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                String status = getClientId();
                reply.writeNoException();
                // writeString also encodes null, so a null client id reaches the caller as null
                // rather than as an error.
                reply.writeString(status);
                return true;
            case 4:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                setBaseUrl(data.readString());
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                String name = getBaseUrl();
                reply.writeNoException();
                reply.writeString(name);
                return true;
            case 6:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // setRegion here and getRegion at code 7 both move the region as a single string.
                setRegion(data.readString());
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                String version = getRegion();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            case 8:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                de.tormetra.navigation.service.RegionBoundingBox bbox = getBoundingBox();
                reply.writeNoException();
                // Nullable parcelable: a 1 marker followed by the box's fields, or a lone 0 for
                // null; the reader must check the marker first.
                if (bbox != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling writeToParcel
                    // the object is being returned from a call.
                    bbox.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 9:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Java evaluates arguments left to right, so the first string read becomes key and
                // the second value.
                setUser(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                String sessionId = getSessionId();
                reply.writeNoException();
                reply.writeString(sessionId);
                return true;
            case 11:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                String value = getValue(data.readString());
                reply.writeNoException();
                reply.writeString(value);
                return true;
            case 12:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Seven strings read in the order lat, lon, city, country, street, zip, number;
                // the coordinates travel as strings here, unlike the doubles of processLocation.
                de.tormetra.navigation.service.StringResult result12 = resolveLocation(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                if (result12 != null) {
                    reply.writeInt(1);
                    result12.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 13:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // getInfo reads one string key and writes its string answer; a null answer stays
                // null.
                String key13 = getInfo(data.readString());
                reply.writeNoException();
                reply.writeString(key13);
                return true;
            case 14:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Five strings read as country, zip, city, district, street.
                de.tormetra.navigation.service.StringResult result14 = runRouteRequest(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                if (result14 != null) {
                    reply.writeInt(1);
                    result14.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 15:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                modifyConnection();
                reply.writeNoException();
                return true;
            case 16:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean active = isModifyingConnection();
                reply.writeNoException();
                // A boolean result is sent as the int 1 for true and 0 for false.
                reply.writeInt(active ? 1 : 0);
                return true;
            case 17:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // The no-argument snapPassenger; code 18 carries the overload with two strings.
                snapPassenger();
                reply.writeNoException();
                return true;
            case 18:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                snapPassenger(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 19:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Any non-zero int read here counts as true.
                boolean enabled19 = snapPassengerAccept(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(enabled19 ? 1 : 0);
                return true;
            case 20:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                setRouteFromJson(data.readString());
                reply.writeNoException();
                return true;
            case 21:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                String mapVersion = getRouteJson();
                reply.writeNoException();
                reply.writeString(mapVersion);
                return true;
            case 22:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                de.tormetra.navigation.service.RealtimeDataResult realtime = getRealtimeData();
                reply.writeNoException();
                // Same presence marker as the bounding box: 1 then the data, or 0 alone for null.
                if (realtime != null) {
                    reply.writeInt(1);
                    realtime.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 23:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                String dataPath = getAlternativeRouteJson();
                reply.writeNoException();
                reply.writeString(dataPath);
                return true;
            case 24:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // acceptAlternativeRoute here and acceptAlternativeRouteAtStart at code 25 share
                // one shape: one boolean in as an int, one boolean out as 1 or 0.
                boolean enabled24 = acceptAlternativeRoute(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(enabled24 ? 1 : 0);
                return true;
            case 25:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean traffic = acceptAlternativeRouteAtStart(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(traffic ? 1 : 0);
                return true;
            case 26:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Arguments are read string first, then int, matching key and type.
                de.tormetra.navigation.service.ReportResult report = getReport(data.readString(), data.readInt());
                reply.writeNoException();
                if (report != null) {
                    reply.writeInt(1);
                    // A null report is sent as 0 alone, so the caller must read the marker before
                    // the report's fields.
                    report.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 27:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                deleteRoute();
                reply.writeNoException();
                return true;
            case 28:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean ready = hasRoute();
                reply.writeNoException();
                reply.writeInt(ready ? 1 : 0);
                return true;
            case 29:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // The departure time travels as one long; code 30 returns it the same way with
                // writeLong.
                setDepartureTime(data.readLong());
                reply.writeNoException();
                return true;
            case 30:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                long timestamp = getDepartureTime();
                reply.writeNoException();
                reply.writeLong(timestamp);
                return true;
            case 31:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // startNavigation and stopNavigation, codes 31 and 32, read nothing beyond the
                // descriptor and reply with the header only.
                startNavigation();
                reply.writeNoException();
                return true;
            case 32:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                stopNavigation();
                reply.writeNoException();
                return true;
            case 33:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean running = isRunning();
                reply.writeNoException();
                reply.writeInt(running ? 1 : 0);
                return true;
            case 34:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean enabled34 = isRouteSaved();
                reply.writeNoException();
                reply.writeInt(enabled34 ? 1 : 0);
                return true;
            case 35:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean connected = hasAlternativeRoute();
                reply.writeNoException();
                reply.writeInt(connected ? 1 : 0);
                return true;
            case 36:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean available = hasRouteData();
                reply.writeNoException();
                reply.writeInt(available ? 1 : 0);
                return true;
            case 37:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // notifyLocation takes no arguments yet returns a boolean, sent as 1 or 0.
                boolean valid = notifyLocation();
                reply.writeNoException();
                reply.writeInt(valid ? 1 : 0);
                return true;
            case 38:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // resendState takes its flag as an int, non-zero meaning true.
                resendState(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 39:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                userFeedback(data.readInt());
                reply.writeNoException();
                return true;
            case 40:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean hasFeat = isLoggable(data.readString());
                reply.writeNoException();
                reply.writeInt(hasFeat ? 1 : 0);
                return true;
            case 41:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Long timestamp, then four doubles: latitude, longitude, accuracy, speed.
                boolean inside = processLocation(data.readLong(), data.readDouble(), data.readDouble(), data.readDouble(), data.readDouble());
                reply.writeNoException();
                reply.writeInt(inside ? 1 : 0);
                return true;
            case 42:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                notifyNewRoute();
                reply.writeNoException();
                return true;
            case 43:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                resetLocationFilter();
                reply.writeNoException();
                return true;
            case 44:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Reads component, packageName, then uid as an int; the boolean result returns as
                // 1 or 0.
                boolean access = sendLogsToFtpServer(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(access ? 1 : 0);
                return true;
            case 45:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                logLogcat();
                reply.writeNoException();
                return true;
            case 46:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Two ints read in order: the first becomes primary, the second secondary.
                applyLogging(data.readInt() != 0, data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 47:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                cleanupOldLogs(data.readInt());
                reply.writeNoException();
                return true;
            case 48:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // The int is passed on as read, with no range check here.
                setAccuracyLevel(data.readInt());
                reply.writeNoException();
                return true;
            case 49:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // stopSensors reads no arguments; code 50 reports isAccelerationLogging as 1 or 0.
                stopSensors();
                reply.writeNoException();
                return true;
            case 50:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                boolean supported = isAccelerationLogging();
                reply.writeNoException();
                reply.writeInt(supported ? 1 : 0);
                return true;
            case 51:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // Four strings: level, tag, msg, error.
                logToFile(data.readString(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 52:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavService");
                // runDebug takes one string, and its string result, null included, goes back after
                // the header.
                String param = runDebug(data.readString());
                reply.writeNoException();
                reply.writeString(param);
                return true;
            case 1598968902:
                // IBinder.INTERFACE_TRANSACTION: reply with the interface descriptor
                reply.writeString("de.tormetra.navigation.service.IEasyNavService");
                // This reply has no exception header: the interface query expects the descriptor
                // string alone.
                return true;
        }
        // Codes this switch does not handle go to Binder.onTransact, which returns false for codes
        // it does not recognise.
        return super.onTransact(code, data, reply, flags);
    }
}
