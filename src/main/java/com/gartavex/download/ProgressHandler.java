/*
 * Redraws a task's notification on each progress message from a DownloadThread. On the final
 * message it decides the outcome from the task's click action. A complete download shows success
 * with a cancel button, launches the installer automatically, or shows an install button. An
 * incomplete one shows failure. Only tasks still in the service's notifications map are drawn, so
 * messages that arrive after the receiver removed a task are dropped.
 */
package com.gartavex.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.gartavex.ui.App;

import java.io.File;

final class ProgressHandler extends Handler {
    final FileDownloadService service;
  
    ProgressHandler(FileDownloadService service){
        super();
        this.service = service;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
          
        DownloadTask task = (DownloadTask)msg.obj;
        if(task != null){
            int taskId = task.getTaskId();
            if(service.notifications.containsKey(taskId)){
                boolean updateNotification = true;
                Notification notification = (Notification) service.notifications.get(taskId);
                RemoteViews contentview = notification.contentView;
                // Size, speed and percent are recomputed from the task on every message. For
                // 512,000 of 1,024,000 bytes, the percent is 50.
                contentview.setTextViewText(R.id.download_progress_percent, task.getSizeText());
                contentview.setTextViewText(R.id.download_progress_speed, task.getSpeed());
                contentview.setTextViewText(R.id.download_progress_statusText, "正在下载..."
                        +(int)(task.getProgress()*100)+"%");
                // Max is the byte total, so the bar fills as the downloaded bytes approach it.
                contentview.setProgressBar(R.id.download_progress_progressbar,
                        task.getTotalSize(), task.getDownloadedSize(),
                        false);
                if(task.getStatus() == DownloadTask.TASK_FINISHED){
                    // Stays ongoing after finishing, so the user must use its button.
                    notification.flags = Notification.FLAG_NO_CLEAR|Notification.FLAG_ONGOING_EVENT;
                    File actualFile = new File(task.getFilePath());
                    // Success means the summed chunk counts equal the content length.
                    if(task.isComplete()){
                        notification.tickerText = actualFile.getName()+"下载成功";
                        contentview.setTextViewText(R.id.download_progress_statusText, "下载成功");
                        String clickAction = task.getClickAction();
                        if("cancel".equals(clickAction)){
                            contentview.setTextViewText(R.id.download_progress_cancel,
                                    service.getString(R.string.download_cancel));
                        } else if("autoinstall".equals(clickAction)){
                            // The notification is cancelled instead of redrawn, and the task is
                            // removed, which frees its running slot before the installer opens.
                            notification.flags = Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONGOING_EVENT;
                            updateNotification = false;
                            service.notificationManager.cancel(taskId);
                            DownloadManager.getInstance().removeTask(taskId);

                            App.log("updateinstall -- > "+task.getFilePath());
                            Intent apkintent= new Intent(Intent.ACTION_VIEW);
                            apkintent.setDataAndType(Uri.fromFile(new File(task.getFilePath())), "application/vnd.android.package-archive");
                            apkintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            service.startActivity(apkintent);
                        } else {
                            contentview.setTextViewText(R.id.download_progress_cancel,
                                    service.getString(R.string.download_install));

                            // The install broadcast is handled by NotificationReceiver, which
                            // removes the task and starts the installer.
                            Intent installIntent = new Intent("com.gartavex.download.NOTIFICATION_CLICK_INSTALL");
                            installIntent.putExtra("taskID", taskId);
                            contentview.setOnClickPendingIntent(R.id.download_progress_cancel,
                                    PendingIntent.getBroadcast(service,
                                            service.requestCounter++,
                                            installIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                        }
                    } else {
                        notification.tickerText = actualFile.getName()+"下载失败";
                        contentview.setTextViewText(R.id.download_progress_statusText, "下载失败");
                        contentview.setTextViewText(R.id.download_progress_cancel,
                                service.getString(R.string.download_cancel));
                    }
                    // Lets waiting tasks start if the limit allows. A finished task still holds
                    // its slot until it is removed.
                    DownloadManager.getInstance().startPending();
                }
                
                // Skipped only for autoinstall, whose notification was cancelled above.
                if(updateNotification){
                    service.notificationManager.notify(taskId, notification);
                }
            }
        }
    }
}
