package com.talvetix.connection;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that marshals execute into a binder transaction.
 */
final class BinderProxy implements IAIDLConnection {
  private IBinder remote;

  BinderProxy(IBinder paramIBinder) {
    this.remote = paramIBinder;
  }

  public final IBinder asBinder() {
    return this.remote;
  }

  public final String execute(String paramString) throws RemoteException {
    Parcel parcel1 = Parcel.obtain();
    Parcel parcel2 = Parcel.obtain();
    try {
      parcel1.writeInterfaceToken("com.talvetix.connection.IAIDLConnection");
      parcel1.writeString(paramString);
      // Flag 0 makes the call synchronous, so it blocks until the server has written the reply.
      this.remote.transact(1, parcel1, parcel2, 0);
      // Rethrows an exception the server reported instead of reading a result.
      parcel2.readException();
      String str = parcel2.readString();
      return str;
    } finally {
      parcel2.recycle();
      parcel1.recycle();
    }
  }
}
