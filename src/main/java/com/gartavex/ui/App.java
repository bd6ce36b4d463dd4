package com.gartavex.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.a.a.ServerSession;
import com.a.a.TsmService;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.BMapManager;
import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.baidu.location.LocationManager;
import com.gartavex.crash.CrashHandler;
import com.gartavex.db.DbManager;
import com.gartavex.plugin.CommandService;
import com.gartavex.util.StorageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds what the code reads through App and starts what it expects to run.
 */
public class App extends Application {

	private static final String TAG = "gartavex";

	public static App instance;
	public static DbManager dataManager;
	public static SharedPreferences preferences;
	public static BMapManager mapManager;
	/** The last position fixed, in degrees. */
	public static double latitude;
	public static double longitude;
	/** Base URL of the app's server, from the server_url setting. */
	public static String serverUrl;

	/** Told of every login result; see LoginResultListener. */
	List listeners = new ArrayList();
	public ResultCallback loginCallback = new LoginResultListener(this);
	private boolean loggedIn;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = getSharedPreferences("gartavex", MODE_PRIVATE);
		serverUrl = getString(R.string.server_url);
		dataManager = new DbManager();
		loggedIn = !TextUtils.isEmpty(dataManager.getMobile());
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		LocationManager.getInstance().init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mapManager = new BMapManager(this);
		PushManager.startWork(this, 0, getString(R.string.push_api_key));
		startService(new Intent(this, CommandService.class));
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void showToast(String msg) {
		Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showAlert(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}

	/**
	 * Asks before dialling; a phone text may hold several numbers, and the first is dialled.
	 */
	public static void showCallDialog(Context context, String phone) {
		String[] numbers = phone.trim().split("[,，;；/ ]+");
		new AlertDialog.Builder(context).setTitle("拨打电话").setMessage(numbers[0])
				.setPositiveButton("拨打", new CallDialogClickListener(numbers, context))
				.setNegativeButton("取消", null).show();
	}

	public static void exit() {
		LocationManager.getInstance().stop();
		Process.killProcess(Process.myPid());
	}

	/** Offline login against the account stored on this phone. */
	public static boolean validateLogin(String mobile, String password) {
		return dataManager.checkLogin(mobile, password);
	}

	public static String getStorageDir() {
		return StorageUtil.getStoragePath();
	}

	public static String getDatabaseDir() {
		return instance.getFilesDir().getPath();
	}

	/** A fresh client of the app's server for each request. */
	public static TsmService createHttpClient() {
		return new TsmService(new ServerSession(serverUrl));
	}

	public void addListener(StatusCallback listener) {
		listeners.add(listener);
	}

	public void removeListener(StatusCallback listener) {
		listeners.remove(listener);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/** Logging out ends the stored login; that closes the database, so it is opened again. */
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
		if (!loggedIn) {
			dataManager.logout();
			dataManager = new DbManager();
		}
	}

	/** Uploads the last position and address; a success is remembered in the "ok" setting. */
	public void updateLocation() {
		ParamMap params = new ParamMap();
		params.setType(RequestType.Post_Location);
		params.putParam("mobile", dataManager.getMobile());
		params.putParam("address", preferences.getString("address", ""));
		params.putParam("lng", longitude);
		params.putParam("lat", latitude);
		new RequestTask(this, new LoginStateSaver(this)).execute(params);
	}
}
