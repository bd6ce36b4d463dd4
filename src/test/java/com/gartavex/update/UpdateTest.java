/*
 * Tests the update check. A check from MoreAct finds a newer published version, shows a dialog,
 * and on OK starts a download service. The test then runs FileDownloadService itself and checks
 * the downloaded file, the notification and the installer intent. The second test shows that a
 * check started by the launcher says nothing when no update exists, while a manual check does, and
 * that a cancelled dialog starts no download. Finished checks are detected through the private
 * static flag UpdateChecker.checking.
 */
package com.gartavex.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.download.FileDownloadService;
import com.gartavex.ui.MoreAct;
import com.gartavex.util.StorageUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {

    private static boolean checking() {
        // Reads the private static flag by reflection; the tests wait for false before they check
        // what a finished check did.
        return ReflectionHelpers.<Boolean>getStaticField(UpdateChecker.class, "checking");
    }

    // App itself starts CommandService first
    private Intent nextDownload() {
        // Drains started services until one has the download action; others are dropped, and null
        // means none was started.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !"com.gartavex.download.DOWNLOAD_FILE".equals(intent.getAction()));
        return intent;
    }

    @Test
    public void updateNowDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        // three chunks of 10 KB + 1 byte: each ends right after a full 1 KB read
        byte[] apk = new byte[3 * (10 * 1024 + 1)];
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(apk);
        server.publishVersion(2, "2.0", "修复若干问题", apk);
        MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
        more.findViewById(R.id.btn_check_version).performClick();
        // The progress view shows while the check runs.
        assertEquals(View.VISIBLE, more.findViewById(R.id.updateProcess).getVisibility());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // Robolectric does not run started services, so the test creates the service with the
        // queued intent and runs its start with startId 1.
        Robolectric.buildService(FileDownloadService.class, nextDownload()).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification shows while the download runs.
        assertEquals(1, shadowOf(notifications).size());
        Intent[] install = new Intent[1];
        // Polls the started activities, dropping others, until the install view intent appears.
        waitFor(() -> {
            install[0] = shadowOf(app).getNextStartedActivity();
            return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
        });

        File file = new File(StorageUtil.getStoragePath() + "/download/car-2.apk");
        // Every byte must arrive across all three chunks.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(Uri.fromFile(file), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The notification is gone once the download ends.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theLauncherChecksQuietlyAndLaterClosesTheDialog() {
        // No newer version is published yet, so the launcher's check shows neither toast nor
        // dialog.
        launcher();
        waitFor(() -> !checking());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
        more.findViewById(R.id.btn_check_version).performClick();
        waitFor(() -> !checking());
        assertEquals("您的已经是最新版本啦~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, more.findViewById(R.id.updateProcess).getVisibility());

        server.publishVersion(3, "3.0", "新功能", new byte[10]);
        // After a newer version is published, a launcher start shows the dialog.
        launcher();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本: 3.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(checking());
        // Cancel clears the flag and starts no download.
        assertNull(nextDownload());
    }
}
