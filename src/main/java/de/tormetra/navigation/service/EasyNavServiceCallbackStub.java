/*
 * Receives callback transactions in the client process: the constructor registers this object
 * under the callback descriptor, asInterface turns any binder into an EasyNavServiceCallback, and
 * onTransact unpacks each incoming Parcel into one call on the abstract methods a subclass
 * implements. Each handled case checks the descriptor first, then reads arguments in parameter
 * order, and writes nothing to the reply, so the service gets neither a result nor an exception
 * status back. Codes outside 1 to 13 and the interface query go to Binder.onTransact.
 */
package de.tormetra.navigation.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EasyNavServiceCallbackStub extends Binder implements EasyNavServiceCallback {

    public EasyNavServiceCallbackStub() {
        // With the descriptor attached, queryLocalInterface on this binder returns the object
        // itself, which lets asInterface skip the proxy when caller and callback share a process.
        attachInterface(this, "de.tormetra.navigation.service.IEasyNavServiceCallback");
    }

    public static de.tormetra.navigation.service.EasyNavServiceCallback asInterface(IBinder binder) {
        if (binder == null)
            return null;
        // Only a binder created in this process answers the local lookup; a remote one returns
        // null and falls through to a new NavServiceCallbackProxy on every call.
        IInterface iInterface = binder.queryLocalInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
        if (iInterface != null && iInterface instanceof de.tormetra.navigation.service.EasyNavServiceCallback)
            return (de.tormetra.navigation.service.EasyNavServiceCallback) iInterface;
        return new NavServiceCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1:
                // enforceInterface throws if the sender wrote another descriptor, so a parcel
                // built for a different interface is never read as arguments.
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onGuidanceUpdate(data.readInt(), data.readLong(), data.readInt() != 0, data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt() != 0, data.readInt(), data.readInt() != 0, data.readInt(), data.readInt(), data.readInt() != 0, data.readDouble(), data.readDouble(), data.readString());
                return true;
            case 2:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onMessage(data.readInt(), data.readString());
                return true;
            case 3:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onResult(data.readString());
                return true;
            case 4:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                // createTypedArray reads a length and then each element through
                // ReportResult.CREATOR; a negative length yields a null array, which is passed to
                // onReports as is.
                onReports((de.tormetra.navigation.service.ReportResult[]) data.createTypedArray(de.tormetra.navigation.service.ReportResult.CREATOR));
                return true;
            case 5:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onEvent(data.readString(), data.readString());
                return true;
            case 6:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onProgress(data.readInt(), data.readLong());
                return true;
            case 7:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onTimestamps(data.readLong(), data.readLong(), data.readLong());
                return true;
            case 8:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onSummary(data.readLong(), data.readLong(), data.readLong());
                return true;
            case 9:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onError(data.readString());
                return true;
            case 10:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                // Four doubles read in lat, lon, alt, speed order; the parcel carries no names, so
                // the sender's write order alone decides which value lands where.
                onPosition(data.readDouble(), data.readDouble(), data.readDouble(), data.readDouble());
                return true;
            case 11:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onStatus(data.readInt());
                return true;
            case 12:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onTick(data.readLong());
                return true;
            case 13:
                data.enforceInterface("de.tormetra.navigation.service.IEasyNavServiceCallback");
                onRouteChanged(data.readInt() != 0, data.readInt() != 0, data.readInt() != 0, data.readString(), data.readLong(), data.readDouble(), data.readDouble(), data.readDouble(), data.readDouble());
                return true;
            case 1598968902:
                // IBinder.INTERFACE_TRANSACTION: reply with the interface descriptor
                reply.writeString("de.tormetra.navigation.service.IEasyNavServiceCallback");
                return true;
        }
        // Unhandled codes go to Binder.onTransact, which returns false for codes it does not
        // recognise.
        return super.onTransact(code, data, reply, flags);
    }
}
