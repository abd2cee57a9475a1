/*
 * Client-side Binder proxy that turns each EasyNavService call into a synchronous transaction on a
 * remote IBinder. Every method follows the same steps: it takes a request and a reply Parcel from
 * the pool, writes the interface descriptor and then the arguments in a fixed order, and calls
 * transact with its own code from 1 to 52 and flags 0. It then calls readException so a failure on
 * the service side is thrown here before any result is read, decodes the result, and recycles both
 * parcels in finally. The only shared state is the remote binder. The transaction codes and the
 * exact argument order must match the receiving side, because nothing on the wire names a method
 * or a parameter.
 */
package de.tormetra.navigation.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class EasyNavServiceProxy implements EasyNavService {
  /**
   * The binder for the service process that every call transacts on; no shown code reassigns it
   * after construction.
   */
  private IBinder remote;
  
  /**
   * Stores the binder without checking it, so a null remote only fails on the first call, with a
   * NullPointerException from transact.
   */
  EasyNavServiceProxy(IBinder remote) {
    this.remote = remote;
  }
  
  @Override
  public IBinder asBinder() {
    return remote;
  }
  
  @Override
  public void registerCallback(EasyNavServiceCallback callback) throws RemoteException {
    // The request parcel carries the descriptor and arguments, and the reply parcel receives the
    // exception header and any result; both come from the Parcel pool and are returned in finally.
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      // The descriptor string goes first in every request so the receiver can verify the interface
      // before it reads any argument; the same literal is repeated in every method and must stay
      // identical in all of them.
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // A null callback is sent as a null binder instead of throwing; the service sees only the
      // callback's binder, so unregistering later needs an object whose asBinder returns that same
      // binder.
      p0.writeStrongBinder(callback != null ? callback.asBinder() : null);
      // Code 1 selects registerCallback on the receiving side; flags 0 make the call block until
      // the reply is filled, and the boolean that transact returns is ignored here and in every
      // other method.
      remote.transact(1, p0, p1, 0);
      // readException throws the remote exception if the reply starts with one, and otherwise
      // consumes the no-exception header; it must run before any result is read or the reads would
      // start at the wrong offset.
      p1.readException();
    } finally {
      // Recycling in finally returns both parcels to the pool even when transact or readException
      // throws; neither parcel may be touched after this point.
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void unregisterCallback(EasyNavServiceCallback callback) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      p0.writeStrongBinder(callback != null ? callback.asBinder() : null);
      // Code 2 pairs with the same binder-identity encoding as registerCallback, so the service
      // can match the two calls.
      remote.transact(2, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String getClientId() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // No arguments follow the descriptor, so the request holds only the token.
      remote.transact(3, p0, p1, 0);
      p1.readException();
      // The string is read after readException; if the service wrote a null string this returns
      // null, so callers must allow for it.
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void setBaseUrl(String value) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The string goes out as given, null included; readString on the other side would then yield
      // null.
      p0.writeString(value);
      remote.transact(4, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String getBaseUrl() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(5, p0, p1, 0);
      p1.readException();
      // Returns the string as stored by the service, which need not be what an earlier setBaseUrl
      // sent if other clients also call it.
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void setRegion(String value) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Same one-string request shape as setBaseUrl, told apart on the receiving side only by code
      // 6.
      p0.writeString(value);
      remote.transact(6, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String getRegion() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(7, p0, p1, 0);
      p1.readException();
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public RegionBoundingBox getBoundingBox() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(8, p0, p1, 0);
      p1.readException();
      // A parcelable result is preceded by an int flag: zero means the service returned null, and
      // anything else means the object's fields follow. A reply of no-exception then 0 therefore
      // returns null without touching CREATOR.
      RegionBoundingBox value = null;
      if (p1.readInt() != 0)
        value = (RegionBoundingBox)RegionBoundingBox.CREATOR.createFromParcel(p1);
      return value;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void setUser(String key, String value) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Key then value; both are plain strings, so swapping them still compiles and is only
      // caught, if at all, by the service.
      p0.writeString(key);
      p0.writeString(value);
      remote.transact(9, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String getSessionId() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(10, p0, p1, 0);
      p1.readException();
      // Same string-reply shape as getClientId, with code 10.
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String getValue(String key) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The key is the only argument; a null key is sent as a null string.
      p0.writeString(key);
      remote.transact(11, p0, p1, 0);
      p1.readException();
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public StringResult resolveLocation(String country, String region, String city, String street, String housenumber, String code, String language) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      p0.writeString(country);
      p0.writeString(region);
      p0.writeString(city);
      p0.writeString(street);
      p0.writeString(housenumber);
      p0.writeString(code);
      p0.writeString(language);
      remote.transact(12, p0, p1, 0);
      p1.readException();
      StringResult value = null;
      // Nonzero flag means a StringResult follows; zero gives null, so callers must handle a
      // missing result as well as a thrown RemoteException.
      if (p1.readInt() != 0)
        value = (StringResult)StringResult.CREATOR.createFromParcel(p1);
      return value;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String getInfo(String type) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      p0.writeString(type);
      // Code 13 carries one string and returns one string, the same shape as getValue but a
      // separate transaction.
      remote.transact(13, p0, p1, 0);
      p1.readException();
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public StringResult runRouteRequest(String country, String region, String city, String street, String code) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Five positional strings with no housenumber or language slot, unlike resolveLocation;
      // adding or reordering one shifts every later field on the service side.
      p0.writeString(country);
      p0.writeString(region);
      p0.writeString(city);
      p0.writeString(street);
      p0.writeString(code);
      remote.transact(14, p0, p1, 0);
      p1.readException();
      StringResult value = null;
      // Uses the same null-or-object flag as resolveLocation, so both requests can return null.
      if (p1.readInt() != 0)
        value = (StringResult)StringResult.CREATOR.createFromParcel(p1);
      return value;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void modifyConnection() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // A request with only the token and an empty result; the call still blocks until the service
      // replies, and any remote error still surfaces through readException.
      remote.transact(15, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean isModifyingConnection() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(16, p0, p1, 0);
      p1.readException();
      // Booleans come back as ints; any nonzero value reads as true, so 0 is false and 1 or -1 are
      // true.
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void snapPassenger() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Code 17 is the no-argument overload; the two snapPassenger methods share a name, but on
      // the wire only the codes 17 and 18 tell them apart.
      remote.transact(17, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void snapPassenger(String key, String value) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Key then value, the same two-string layout as setUser but under code 18.
      p0.writeString(key);
      p0.writeString(value);
      remote.transact(18, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean snapPassengerAccept(boolean enable) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The boolean is sent as 1 or 0; the reply carries its own boolean in the same int encoding.
      p0.writeInt(enable ? 1 : 0);
      remote.transact(19, p0, p1, 0);
      p1.readException();
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void setRouteFromJson(String language) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The single string parameter is written as is; its meaning is decided entirely by the
      // handler for code 20.
      p0.writeString(language);
      remote.transact(20, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String getRouteJson() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(21, p0, p1, 0);
      p1.readException();
      // The reply is returned as the raw string the service wrote, possibly null; no parsing
      // happens here.
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public RealtimeDataResult getRealtimeData() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(22, p0, p1, 0);
      p1.readException();
      RealtimeDataResult value = null;
      // RealtimeDataResult uses the same leading int flag, so a zero flag returns null and no
      // fields are read.
      if (p1.readInt() != 0)
        value = (RealtimeDataResult)RealtimeDataResult.CREATOR.createFromParcel(p1);
      return value;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String getAlternativeRouteJson() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(23, p0, p1, 0);
      p1.readException();
      // Read the same way as getRouteJson, under its own code 23.
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean acceptAlternativeRoute(boolean enable) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The flag is sent as 1 or 0, and the returned boolean is decoded from an int where any
      // nonzero value means true.
      p0.writeInt(enable ? 1 : 0);
      remote.transact(24, p0, p1, 0);
      p1.readException();
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean acceptAlternativeRouteAtStart(boolean toggle) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Same int encoding as acceptAlternativeRoute; only the code, 25, separates the two on the
      // receiving side.
      p0.writeInt(toggle ? 1 : 0);
      remote.transact(25, p0, p1, 0);
      p1.readException();
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public ReportResult getReport(String path, int action) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The path string is written before the int action, and the receiver must read them in that
      // order; the ReportResult reply uses the null-or-object flag.
      p0.writeString(path);
      p0.writeInt(action);
      remote.transact(26, p0, p1, 0);
      p1.readException();
      ReportResult value = null;
      if (p1.readInt() != 0)
        value = (ReportResult)ReportResult.CREATOR.createFromParcel(p1);
      return value;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void deleteRoute() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Code 27 sends only the token; the effect on hasRoute and isRouteSaved is up to the service
      // and is not tracked in this proxy.
      remote.transact(27, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean hasRoute() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(28, p0, p1, 0);
      p1.readException();
      // Decoded like every other boolean reply: nonzero is true.
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void setDepartureTime(long value) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The long is written as a full 64-bit value with no unit conversion, so whatever unit the
      // caller uses reaches the service unchanged.
      p0.writeLong(value);
      remote.transact(29, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public long getDepartureTime() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(30, p0, p1, 0);
      p1.readException();
      // Read back as a 64-bit long after the exception header, mirroring setDepartureTime.
      return p1.readLong();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void startNavigation() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // startNavigation and stopNavigation send only the token; this proxy keeps no running state,
      // so isRunning must be asked of the service.
      remote.transact(31, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void stopNavigation() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(32, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean isRunning() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(33, p0, p1, 0);
      p1.readException();
      // The running flag is read straight from the reply with no caching, so every call is a round
      // trip.
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean isRouteSaved() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(34, p0, p1, 0);
      p1.readException();
      // Code 34, boolean reply decoded from an int.
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean hasAlternativeRoute() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(35, p0, p1, 0);
      p1.readException();
      // Code 35, boolean reply decoded from an int.
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean hasRouteData() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(36, p0, p1, 0);
      p1.readException();
      // Code 36, boolean reply decoded from an int.
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean notifyLocation() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Despite returning a value, no location data is sent; the request carries only the token.
      remote.transact(37, p0, p1, 0);
      p1.readException();
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void resendState(boolean value) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The boolean argument goes out as 1 or 0, and nothing is read after readException.
      p0.writeInt(value ? 1 : 0);
      remote.transact(38, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void userFeedback(int value) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The int is passed through unchecked, so any range rules belong to the service.
      p0.writeInt(value);
      remote.transact(39, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean isLoggable(String name) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      p0.writeString(name);
      remote.transact(40, p0, p1, 0);
      p1.readException();
      // The name is the only argument, and the nonzero-means-true rule decides the result.
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean processLocation(long timestamp, double latitude, double longitude, double accuracy, double speed) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The long goes first, then the four doubles in latitude, longitude, accuracy, speed order; the doubles
      // share a type, so a swapped pair still compiles and still sends, but the service would read
      // the wrong value.
      p0.writeLong(timestamp);
      p0.writeDouble(latitude);
      p0.writeDouble(longitude);
      p0.writeDouble(accuracy);
      p0.writeDouble(speed);
      // Code 41 carries one long and four doubles; the boolean reply is read after readException,
      // like every other boolean reply.
      remote.transact(41, p0, p1, 0);
      p1.readException();
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void notifyNewRoute() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Code 42 sends only the token and returns nothing.
      remote.transact(42, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void resetLocationFilter() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Code 43 sends only the token and returns nothing.
      remote.transact(43, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean sendLogsToFtpServer(String id, String ext, int perm) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Two strings, then the int, in that order; the result is a boolean decoded from an int.
      p0.writeString(id);
      p0.writeString(ext);
      p0.writeInt(perm);
      remote.transact(44, p0, p1, 0);
      p1.readException();
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void logLogcat() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Code 45 sends only the token and returns nothing.
      remote.transact(45, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void applyLogging(boolean debug, boolean noroute) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // debug is written before noroute, each as 1 or 0; both are ints on the wire, so swapping
      // them would go unnoticed here.
      p0.writeInt(debug ? 1 : 0);
      p0.writeInt(noroute ? 1 : 0);
      remote.transact(46, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void cleanupOldLogs(int value) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The int goes out unvalidated, so zero or negative values reach the service as they are.
      p0.writeInt(value);
      remote.transact(47, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void setAccuracyLevel(int priority) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The priority int is sent as is; which values are accepted is up to the receiver.
      p0.writeInt(priority);
      remote.transact(48, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void stopSensors() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Code 49 sends only the token; like the other void calls it still waits for the reply.
      remote.transact(49, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public boolean isAccelerationLogging() throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      remote.transact(50, p0, p1, 0);
      p1.readException();
      // Code 50, boolean reply decoded from an int.
      return p1.readInt() != 0;
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public void logToFile(String level, String tag, String msg, String error) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // The four parameters are sent strictly as level, tag, msg, error, so their meaning rests
      // entirely on position.
      p0.writeString(level);
      p0.writeString(tag);
      p0.writeString(msg);
      p0.writeString(error);
      // Code 51; the call blocks until the service has handled the four strings.
      remote.transact(51, p0, p1, 0);
      p1.readException();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
  
  @Override
  public String runDebug(String name) throws RemoteException {
    Parcel p0 = Parcel.obtain();
    Parcel p1 = Parcel.obtain();
    try {
      p0.writeInterfaceToken("de.tormetra.navigation.service.IEasyNavService");
      // Code 52, the last transaction code used here; the name is sent and a possibly null string
      // comes back, using the same layout as getValue.
      p0.writeString(name);
      remote.transact(52, p0, p1, 0);
      p1.readException();
      return p1.readString();
    } finally {
      p1.recycle();
      p0.recycle();
    }
  }
}
