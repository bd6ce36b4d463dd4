package com.talvetix.connection;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IAIDLConnection extends IInterface {
  /**
   * Sends one request string and returns the response string produced by CommandRegistry.dispatch.
   */
  public abstract String execute(String paramString) throws RemoteException;
}
