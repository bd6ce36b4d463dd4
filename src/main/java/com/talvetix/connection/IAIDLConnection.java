package com.talvetix.connection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IAIDLConnection extends IInterface {
  /**
   * Sends one request string and returns the response string produced by CommandRegistry.dispatch.
   */
  public abstract String execute(String paramString) throws RemoteException;

  public static abstract class Stub extends Binder implements IAIDLConnection {
    /**
     * Returns the local object when the binder lives in this process and a BinderProxy otherwise. A
     * null binder gives null.
     */
    public static IAIDLConnection asInterface(IBinder paramIBinder) {
      if (paramIBinder == null)
        return null;
      IInterface iInterface = paramIBinder.queryLocalInterface("com.talvetix.connection.IAIDLConnection");
      return (iInterface != null && iInterface instanceof IAIDLConnection) ? (IAIDLConnection)iInterface : new BinderProxy(paramIBinder);
    }

    public IBinder asBinder() {
      return (IBinder)this;
    }

    public Stub() {
      // Registers the descriptor so that queryLocalInterface finds this object within the same
      // process.
      attachInterface((IInterface)this, "com.talvetix.connection.IAIDLConnection");
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
      switch (paramInt1) {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Answers a descriptor query with the interface name.
      case 1598968902:
        paramParcel2.writeString("com.talvetix.connection.IAIDLConnection");
        return true;
      // Code 1 is execute, and BinderProxy sends the same code.
      case 1:
        break;
      }
      // Rejects a call whose token differs from the descriptor BinderProxy writes.
      paramParcel1.enforceInterface("com.talvetix.connection.IAIDLConnection");
      String str = execute(paramParcel1.readString());
      // The reply order, status first and then the string, must match BinderProxy's readException
      // followed by readString.
      paramParcel2.writeNoException();
      paramParcel2.writeString(str);
      return true;
    }
  }
}
