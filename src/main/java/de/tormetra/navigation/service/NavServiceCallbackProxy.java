/*
 * Sends callback events across a Binder to a remote IEasyNavServiceCallback. Each method obtains a
 * Parcel, writes the interface token, writes its arguments in a fixed order and calls transact
 * with its own code and FLAG_ONEWAY, so no reply parcel is used and the caller does not wait for
 * the receiver. The receiving stub must read the same token, code and field order; changing any of
 * them here breaks the other side. The Parcel is recycled in a finally block, so it goes back to
 * the pool even when a write or transact throws.
 */
package de.tormetra.navigation.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class NavServiceCallbackProxy implements EasyNavServiceCallback {
	/**
	 * The binder of the remote callback object; every transaction goes through it.
	 */
	private IBinder remote;

	NavServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Hands back the remote binder itself, so this proxy is identified by the remote object rather
	 * than by a local one.
	 */
	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onMessage(int messageId, String message) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			// The token lets the receiver check that the parcel was written for this interface
			// before it reads the arguments.
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeInt(messageId);
			data.writeString(message);
			// Code 2 marks onMessage; codes 2 to 13 follow the method order of this class, while
			// onGuidanceUpdate uses 1. Even one-way, transact can still throw RemoteException, for
			// example when the remote process has died.
			remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onResult(String result) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeString(result);
			remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onReports(ReportResult[] result) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			// writeTypedArray writes the array length followed by each element through its own
			// writeToParcel with flags 0; a null array is written as length -1.
			data.writeTypedArray(result, 0);
			remote.transact(4, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onEvent(String eventType, String body) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeString(eventType);
			data.writeString(body);
			remote.transact(5, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onProgress(int percent, long estimatedEndTime) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeInt(percent);
			data.writeLong(estimatedEndTime);
			remote.transact(6, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onTimestamps(long plannedStart, long estimatedStart,
			long plannedEnd) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeLong(plannedStart);
			data.writeLong(estimatedStart);
			data.writeLong(plannedEnd);
			remote.transact(7, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onSummary(long arrival, long travelTime, long waitingTime)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeLong(arrival);
			data.writeLong(travelTime);
			data.writeLong(waitingTime);
			remote.transact(8, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onError(String messageAndButton) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeString(messageAndButton);
			remote.transact(9, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onPosition(double xPos, double yPos, double xVel, double yVel)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			// Position and velocity go as four doubles, x before y, and must be read back in the
			// same sequence.
			data.writeDouble(xPos);
			data.writeDouble(yPos);
			data.writeDouble(xVel);
			data.writeDouble(yVel);
			remote.transact(10, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onStatus(int statusId) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeInt(statusId);
			remote.transact(11, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onTick(long timestamp) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			data.writeLong(timestamp);
			remote.transact(12, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onRouteChanged(boolean foot, boolean vehicle, boolean static_, String routeJson, long timestamp, double x, double y,
			double accuracy, double bearing) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			// Each flag travels as an int, 1 for true and 0 for false, so the receiver must read
			// these three values back as ints before the JSON string.
			data.writeInt(foot ? 1 : 0);
			data.writeInt(vehicle ? 1 : 0);
			data.writeInt(static_ ? 1 : 0);
			data.writeString(routeJson);
			data.writeLong(timestamp);
			data.writeDouble(x);
			data.writeDouble(y);
			data.writeDouble(accuracy);
			data.writeDouble(bearing);
			remote.transact(13, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	@Override
	public void onGuidanceUpdate(int guidanceUpdate, long now, boolean plannedTime,
			long timeToPosition, long positionDelay, int nextNavEvt, int nextNavType,
			boolean activeRoute, int algorithm, boolean fromExtern,
			int externMessage, int externMethod, boolean guidanceUpdateByOOTValues,
			double gpsPosition, double activeRouteStart, String errorText)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavServiceCallback");
			// Sixteen values follow in parameter order: the four booleans as ints, the two doubles
			// after the last flag, and the error text last.
			data.writeInt(guidanceUpdate);
			data.writeLong(now);
			data.writeInt(plannedTime ? 1 : 0);
			data.writeLong(timeToPosition);
			data.writeLong(positionDelay);
			data.writeInt(nextNavEvt);
			data.writeInt(nextNavType);
			data.writeInt(activeRoute ? 1 : 0);
			data.writeInt(algorithm);
			data.writeInt(fromExtern ? 1 : 0);
			data.writeInt(externMessage);
			data.writeInt(externMethod);
			data.writeInt(guidanceUpdateByOOTValues ? 1 : 0);
			data.writeDouble(gpsPosition);
			data.writeDouble(activeRouteStart);
			data.writeString(errorText);
			remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}
}
