/*
 * Handles broadcasts from download notifications, each identified by a taskID extra. A content
 * click is ignored while its queued task is still unfinished. Cancel, install and any other
 * content click drop the notification, remove and stop the task, and let a waiting task start. For
 * install, it then opens the downloaded file with the package installer if the removed task had
 * finished.
 */
package com.gartavex.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gartavex.ui.App;

import java.io.File;

final class NotificationReceiver extends BroadcastReceiver {
    final FileDownloadService service;

    NotificationReceiver(FileDownloadService service){
        super();
    	this.service = service;
    }

    public final void onReceive(Context context, Intent intent){
        int taskId = intent.getIntExtra("taskID", -1);
        App.log("taskId-->"+taskId);
        App.log("taskId action-->"+intent.getAction());
        // A missing id or an already dropped notification makes the broadcast do nothing.
        if(taskId != -1){
            if(service.notifications.containsKey(taskId)){
                String action = intent.getAction();
                if("com.gartavex.download.NOTIFICATION_CLICK_CONTENT".equals(action)){
			        DownloadTask task = DownloadManager.getInstance().getTask(taskId);
                    if(task != null){
                        // A task no longer in the queue falls through and is cleaned up like a
                        // cancel.
                        if(task.getStatus() != DownloadTask.TASK_FINISHED){
                            return;
                        }
                    }
                }
			    service.notifications.remove(taskId);
	            service.notificationManager.cancel(taskId);
                // The removed task is kept so its status and path can be read below.
                DownloadTask task = DownloadManager.getInstance().removeTask(taskId);
                // the freed place goes to a download still waiting
                DownloadManager.getInstance().startPending();
                if("com.gartavex.download.NOTIFICATION_CLICK_INSTALL".equals(action)){
                    if(task != null){
                        App.log("taskId getStatus-->"+task.getStatus());
                        if(task.getStatus() == DownloadTask.TASK_FINISHED){
                            App.log("updateinstall -- > "+task.getFilePath());
                            Intent apkintent= new Intent(Intent.ACTION_VIEW);
                            apkintent.setDataAndType(Uri.fromFile(new File(task.getFilePath())), "application/vnd.android.package-archive");
                            apkintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            service.startActivity(apkintent);
                        }
                    }
                }
            }
        }
    }
}
