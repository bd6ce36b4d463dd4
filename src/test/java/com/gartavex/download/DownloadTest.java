package com.gartavex.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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
        waitFor(() -> "下载失败".equals(((TextView) notification.contentView.apply(app, null)
                .findViewById(R.id.download_progress_statusText)).getText().toString()));

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
        // the task is gone with it, so the file can be fetched again
        download("/missing.apk");
        assertEquals(1, shadowOf(manager).size());
    }
}
