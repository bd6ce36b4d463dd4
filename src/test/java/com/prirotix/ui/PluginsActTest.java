/*
 * Tests the plug-in list screen against packages registered in Robolectric's package manager and a
 * catalogue on the test server. Before each test, openList adds a catalogue entry and installs
 * three packages. It then opens PluginsAct, waits for four rows and drains the start queues, so
 * each test sees only what the list starts. Each row's state comes from what is installed and what
 * the catalogue lists. Tapping a row opens the plug-in or asks first in a dialog, and the chosen
 * button may start a download, an uninstall or the installed version.
 */
package com.prirotix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.download.FileDownloadService;
import com.gartavex.hardware.R;
import com.talvetix.server.BAIDLServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import standin.TsmServer;

/** The plug-in list from the left menu. Installed: 车辆追踪 v1 (v2 listed), 旧插件 with a sharedUserId, 本地插件. */
@RunWith(RobolectricTestRunner.class)
public class PluginsActTest extends AppTest {
    private static final String GT = "com.talvetix.plugin.gt", OLD = "com.talvetix.plugin.old",
            LOCAL = "com.talvetix.plugin.local";
    /**
     * Kept so a test can pause and resume the screen.
     */
    private ActivityController<PluginsAct> controller;
    private PluginsAct act;

    @Before
    public void openList() {
        BAIDLServiceTest.serveBinder(app);
        loggedIn(TsmServer.DEMO_MOBILE, TsmServer.DEMO_PASSWORD);
        server.addPlugin("Talvetix", "X1", "X1", OLD, "旧插件", 1, 3, null);
        // Every package gets version 1; OLD also gets a shared user id.
        install(GT, 1, null);
        install(LOCAL, 1, null);
        install(OLD, 1, "com.talvetix.shared");
        // As MenuItemClickListener starts it (tags 5 and 6).
        controller = Robolectric.buildActivity(PluginsAct.class, new Intent(app, PluginsAct.class)).setup();
        act = controller.get();
        // Four rows: the three installed packages plus one listed only in the catalogue.
        waitFor(() -> act.adapter.getCount() == 4);
        // Only what the list starts from here on.
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedService() != null) {
        }
    }

    /** A package with an activity for com.prirotix.plugin.MAIN, as a plug-in APK has. */
    private void install(String pkg, int versionCode, String sharedUserId) {
        PackageInfo info = new PackageInfo();
        // Every package gets the label 本地插件, yet rows for catalogue packages show the catalogue's
        // name.
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.sharedUserId = sharedUserId;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "本地插件";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // A MainAct activity with a filter for the plug-in action; CATEGORY_DEFAULT is needed for
        // it to match an implicit startActivity intent.
        ComponentName main = new ComponentName(pkg, pkg + ".MainAct");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter("com.prirotix.plugin.MAIN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(main, filter);
    }

    private String row(int position) {
        // Builds the row view and joins its label and state as "label:state".
        View row = act.adapter.getView(position, null, act.findViewById(R.id.listViewPlugins));
        return ((TextView) row.findViewById(R.id.plugin_label)).getText() + ":"
                + ((TextView) row.findViewById(R.id.plugin_state)).getText();
    }

    /** The dialog the tap opened, if any. */
    private AlertDialog tap(int position) {
        ((ListView) act.findViewById(R.id.listViewPlugins)).performItemClick(null, position, position);
        // The latest dialog, which is an earlier one if this tap opened none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs work the button posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsInstalledAndCataloguePluginsWithTheirState() {
        assertEquals("本地插件:已安装", row(0));
        assertEquals("OBD诊断:未安装", row(1));
        assertEquals("车辆追踪:可更新", row(2));
        assertEquals("旧插件:版本不再支持", row(3));
    }

    @Test
    public void downloadStartsTheDownloadServiceAndTheInstalledPluginShowsOnReturn() {
        // Downloads need mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlertDialog dialog = tap(1);
        assertEquals("插件未安装，是否下载？", shadowOf(dialog).getMessage());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent download = shadowOf(act).getNextStartedService();
        assertEquals(FileDownloadService.class.getName(),
                app.getPackageManager().resolveService(download, 0).serviceInfo.name);
        // The file name is package-versionCode.apk, here version 3 from the catalogue.
        assertEquals(server.url("/files/plugins/com.talvetix.plugin.obd-3.apk"), download.getStringExtra("url"));
        assertEquals(Environment.getExternalStorageDirectory() + "/gartavex/download/com.talvetix.plugin.obd-3.apk",
                download.getStringExtra("file"));
        // The "autoinstall" click extra goes with the download.
        assertEquals("autoinstall", download.getStringExtra("click"));
        assertEquals("开始下载插件", ShadowToast.getTextOfLatestToast());

        install("com.talvetix.plugin.obd", 3, null);
        // Pause and resume make the list read the installed packages again.
        controller.pause().resume();
        assertEquals("OBD诊断:已安装", row(1));
    }

    @Test
    public void installedRowOpensThePluginAndUnsupportedOneOffersUninstall() {
        // An installed plug-in with no update opens at once, with no dialog.
        tap(0);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals("com.prirotix.plugin.MAIN", open.getAction());
        assertEquals(new ComponentName(LOCAL, LOCAL + ".MainAct"), open.getComponent());

        AlertDialog dialog = tap(3);
        assertEquals("[旧插件]已安装版本不再支持，请卸载后重新下载最新版本！", shadowOf(dialog).getMessage());
        // Positive on the unsupported row asks the system to uninstall the package.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent uninstall = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + OLD, uninstall.getDataString());

        // 取消 on an update opens the installed version.
        press(tap(2), AlertDialog.BUTTON_NEGATIVE);
        // The start goes to the installed version's MainAct.
        assertEquals(new ComponentName(GT, GT + ".MainAct"), shadowOf(act).getNextStartedActivity().getComponent());
    }
}
