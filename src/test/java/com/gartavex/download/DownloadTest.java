/*
 * Starts FileDownloadService with download intents for URLs that fail, then follows the failures
 * through the notification manager and DownloadManager. One test checks that a failed download's
 * notification stays until tapped and that tapping it frees the file for a new download. The other
 * fills the running places and checks that cancelling one lets a pending task start.
 */
package com.gartavex.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.util.StorageUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTest {

    /** Starts the service as UpdateNowClickListener and the plug-ins' DownloadClickListener do. */
    private File download(String path) {
        // The target path mirrors the URL path under the storage download directory, and its
        // parent is created so the file can be written there.
        File file = new File(StorageUtil.getStoragePath() + "/download" + path);
        file.getParentFile().mkdirs();
        Intent intent = new Intent("com.gartavex.download.DOWNLOAD_FILE").setPackage(app.getPackageName())
                .putExtra("url", server.url(path)).putExtra("file", file.toString()).putExtra("click", "autoinstall");
        Robolectric.buildService(FileDownloadService.class, intent).create().startCommand(0, 1);
        return file;
    }

    @Test
    public void aFailedDownloadStaysUntilItsNotificationIsTapped() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        download("/missing.apk");
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The failure shows only in the notification's RemoteViews, so they are inflated and the
        // status line is read.
        waitFor(() -> "下载失败".equals(((TextView) notification.contentView.apply(app, null)
                .findViewById(R.id.download_progress_statusText)).getText().toString()));

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending the content intent must remove the notification once the main looper has run.
        assertEquals(0, shadowOf(manager).size());
        // the task is gone with it, so the file can be fetched again
        download("/missing.apk");
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aWaitingDownloadStartsWhenACancelledOneLeavesItsPlace() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        DownloadManager.getInstance().stopAll();
        for (int i = 0; i < 4; i++) download("/missing" + i + ".apk");
        int last = 0;
        // The test treats notification ids as task ids, so the largest one is the fourth download,
        // which must still be pending while the three before it hold their places.
        for (StatusBarNotification shown : manager.getActiveNotifications()) last = Math.max(last, shown.getId());
        DownloadTask waiting = DownloadManager.getInstance().getTask(last);
        assertEquals(DownloadTask.TASK_PENDING, waiting.getStatus());
        // The three earlier tasks have ids last-3 to last-1; each must reach TASK_FINISHED after
        // failing before the cancel broadcast is sent.
        for (int id = last - 3; id < last; id++) {
            DownloadTask failing = DownloadManager.getInstance().getTask(id);
            waitFor(() -> failing.getStatus() == DownloadTask.TASK_FINISHED);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the first task from its notification is what must let the waiting one leave
        // TASK_PENDING.
        app.sendBroadcast(new Intent("com.gartavex.download.NOTIFICATION_CLICK_CANCEL").putExtra("taskID", last - 3));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> waiting.getStatus() != DownloadTask.TASK_PENDING);
    }
}
