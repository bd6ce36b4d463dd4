/*
 * Takes download requests through start intents, queues each one as a DownloadTask and shows an
 * ongoing notification for each accepted task. DownloadManager then starts as many tasks as the
 * limit allows. The notifications map, keyed by task id, is shared with ProgressHandler and
 * NotificationReceiver. ProgressHandler redraws a task's notification from progress messages.
 * NotificationReceiver handles the notification's buttons and clicks through the broadcasts
 * registered in onCreate. Every task keeps a reference to the one handler, so its messages are
 * handled on the thread that created the service.
 */
package com.gartavex.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.gartavex.ui.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileDownloadService extends Service{
	/**
	 * Filled in onCreate. The receiver and handler use it directly.
	 */
	NotificationManager notificationManager = null;
    Map notifications = new HashMap();
    /**
     * Request codes for PendingIntents. Each intent gets a new code so that intents with the same
     * action but a different taskID are not merged, since FLAG_UPDATE_CURRENT would otherwise
     * overwrite the earlier extras.
     */
    int requestCounter = 1;
	private BroadcastReceiver receiver = new NotificationReceiver(this);
    private Handler handler = new ProgressHandler(this);
	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable, so work arrives only through start intents.
		return null;
	}

    @Override
    public void onCreate(){
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.gartavex.download.NOTIFICATION_CLICK_INSTALL");
        intentfilter.addAction("com.gartavex.download.NOTIFICATION_CLICK_CANCEL");
        intentfilter.addAction("com.gartavex.download.NOTIFICATION_CLICK_CONTENT");
        // These three actions are the ones attached to notification clicks below and in
        // ProgressHandler.
        registerReceiver(receiver, intentfilter);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver(receiver);
        notificationManager.cancelAll();
        // Stops every queued task's thread and empties the queue, so downloads do not outlive the
        // service.
        DownloadManager.getInstance().stopAll();
    }

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(intent != null){
            String action = intent.getAction();
            App.log("FileDownloadService onStart-->"+action);
			if(action != null){
				if("com.gartavex.download.DOWNLOAD_FILE".equals(action)){
                    String url = null;
                    if(intent.hasExtra("url")){
                        url = intent.getStringExtra("url");
                    }
                    String file = null;
                    if(intent.hasExtra("file")){
                        file = intent.getStringExtra("file");
                    }
                    String click = null;
                    if(intent.hasExtra("click")){
                        click = intent.getStringExtra("click");
                    }
                    // Without a click extra, a finished download keeps a cancel button.
                    if(click == null){
                        click = "cancel";
                    }

                    App.log("URL-->"+url);
                    App.log("FILE-->"+file);
                    App.log("clickAction-->"+click);
                    // A missing url or file drops the request silently.
                    if(url != null && file != null){
                        DownloadTask task = new DownloadTask(handler, url, file, click);
                        int taskId = DownloadManager.getInstance().addTask(task);
                        // -1 means the URL is already queued, so no second notification is made.
                        if(taskId != -1){
                            String fileName = new File(file).getName();
                            RemoteViews contentview = new RemoteViews(getPackageName(), R.layout.download_progress_notification_layout);
                            contentview.setTextViewText(R.id.download_progress_cancel, getString(R.string.download_cancel));
                            contentview.setTextViewText(R.id.download_progress_filename, fileName);
                            contentview.setTextViewText(R.id.download_progress_percent, "");
                            contentview.setTextViewText(R.id.download_progress_speed, "");
                            // Shown until the first progress message replaces the status text.
                            contentview.setTextViewText(R.id.download_progress_statusText, "等待下载");
                            // Max is 100 here; ProgressHandler later sets the max to the byte
                            // total.
                            contentview.setProgressBar(R.id.download_progress_progressbar, 100, 0, false);

                            Intent cancelIntent = new Intent("com.gartavex.download.NOTIFICATION_CLICK_CANCEL");
                            cancelIntent.putExtra("taskID", taskId);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 
                                    requestCounter++, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            contentview.setOnClickPendingIntent(R.id.download_progress_cancel, pendingIntent);

                            Notification notification = new Notification(R.drawable.download_notification_icon, "开始下载文件"+fileName, System.currentTimeMillis());
                            notification.contentView = contentview;
                            // The notification is ongoing and not clearable, so it goes away only
                            // when the receiver or handler cancels it.
                            notification.flags = Notification.FLAG_NO_CLEAR|Notification.FLAG_ONGOING_EVENT;

                            Intent contentClickIntent = new Intent("com.gartavex.download.NOTIFICATION_CLICK_CONTENT");
                            contentClickIntent.putExtra("taskID", taskId);
                            notification.contentIntent = PendingIntent.getBroadcast(this, 
                                    requestCounter++, contentClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            
                            // This entry lets the handler and receiver find the notification by
                            // task id. Without it, their messages for the task are ignored.
                            notifications.put(taskId, notification);
                            notificationManager.notify(taskId, notification);
                        }
                        // Runs for duplicates too, and starts this task at once if fewer than the
                        // limit are counted as running.
                        DownloadManager.getInstance().startPending();
                    }
                }
            }
        }
	}
	
}
