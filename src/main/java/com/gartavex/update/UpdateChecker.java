/*
 * Holds the state of one version check. init creates the single instance around a Context, and
 * getInstance returns null until then. checkUpdate sends a Get_Version request through
 * RequestTask; VersionCallback then fills the version fields and shows the dialog, whose listeners
 * read and change this object. A static checking flag blocks overlapping checks, and every change
 * to it goes through setChecking, which also tells the registered UpdateStateListener.
 */
package com.gartavex.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.gartavex.api.RequestTask;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;

public final class UpdateChecker {
 
  ProgressDialog progressDialog;  

  Context context; 
  int currentVersionCode, newVersionCode;
  /**
   * downloadUrl and releaseNotes start as empty strings and are overwritten from each successful
   * response.
   */
  String newVersionName, downloadUrl = "", releaseNotes = "";
  /**
   * Only affects the toast shown when no newer version exists; error toasts are shown regardless.
   */
  boolean showUpToDateToast = true;
  
  Dialog updateDialog = null;  
  private UpdateStateListener stateListener = null;
  private static UpdateChecker instance;
  
  public static UpdateChecker getInstance() { return instance; }
  public static void init(Context context) {
	  instance = new UpdateChecker(context);
  }
  
  /**
   * Static, so a second init cannot reset an in-flight check; it is cleared by the callback, by
   * "later" or by dialog dismissal.
   */
  private static boolean checking = false;
  void setChecking(boolean checking) {
	  UpdateChecker.checking = checking;
	  if (stateListener != null)
		  stateListener.onStateChanged(checking);
  }
  
  private UpdateChecker(Context ctx) {context = ctx;}
  
  public final void setStateListener(UpdateStateListener listener) {
	  stateListener = listener;
  }
  
  public final void suppressUpToDateToast() {
	  showUpToDateToast = false;
  }
  
  /**
   * Synchronized so two callers cannot both see checking as false and both send a request.
   */
  public final synchronized void checkUpdate()
  {
	  setChecking(checking); // notify the listener with the current state
	  if (checking)
		  return;
	  setChecking(true); 
	  final ParamMap params = new ParamMap();
	  params.setType(RequestType.Get_Version); 
	  new RequestTask(context, new VersionCallback(this)).execute(params);    
  }
  
  /**
   * Reads the installed versionCode; returns true only when the package lookup succeeds.
   */
  final boolean loadVersionCode()
  {
	  boolean ret = false;
	  try {
		  // Set before the lookup so a failure leaves -1, which makes any version the server
		  // reports count as newer.
		  currentVersionCode = -1;
		  PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		  currentVersionCode = packageInfo.versionCode;
		  ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("UpdateVersion", "[getVerCode] error-->" + e.getMessage());
		}
	  return ret;
  }   
}
