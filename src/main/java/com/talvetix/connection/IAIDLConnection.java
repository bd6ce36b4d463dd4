/*
 * Defines a one-method binder interface that sends a request string and returns a string, plus the
 * Stub that servers extend. asInterface gives callers the local object when it is in the same
 * process, or a BinderProxy otherwise. On the server, onTransact unpacks each call and runs
 * execute.
 */
package com.talvetix.connection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAIDLConnection extends IInterface {
  String execute(String request) throws RemoteException;

  public static abstract class Stub extends Binder implements IAIDLConnection {
    public static IAIDLConnection asInterface(IBinder binder) {
      if (binder == null)
        return null;
      IInterface iInterface = binder.queryLocalInterface("com.talvetix.connection.IAIDLConnection");
      // The local object is returned only when it implements this interface; in every other case
      // calls go through a proxy.
      return (iInterface != null && iInterface instanceof IAIDLConnection) ? (IAIDLConnection)iInterface : new BinderProxy(binder);
    }

    public IBinder asBinder() {
      return this;
    }

    public Stub() {
      attachInterface(this, "com.talvetix.connection.IAIDLConnection");
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
      default:
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
        reply.writeString("com.talvetix.connection.IAIDLConnection");
        return true;
      case FIRST_CALL_TRANSACTION:
        break;
      }
      // Fails if the caller's token differs from the descriptor that BinderProxy writes.
      data.enforceInterface("com.talvetix.connection.IAIDLConnection");
      String result = execute(data.readString());
      reply.writeNoException();
      reply.writeString(result);
      return true;
    }
  }
}
