/*
 * Client-side proxy that turns execute into one binder call carrying a request string and
 * returning the reply string.
 */
package com.talvetix.connection;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class BinderProxy implements IAIDLConnection {
  private IBinder remote;

  BinderProxy(IBinder remote) {
    this.remote = remote;
  }

  public final IBinder asBinder() {
    return this.remote;
  }

  public final String execute(String request) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.talvetix.connection.IAIDLConnection");
      data.writeString(request);
      // Flag 0 makes this a two-way call that waits for the reply parcel.
      this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
      // Rethrows an exception the remote side wrote, before the result string is read.
      reply.readException();
      return reply.readString();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
