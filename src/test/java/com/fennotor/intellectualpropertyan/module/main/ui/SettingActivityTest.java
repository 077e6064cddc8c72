/*
 * Drives the settings screen under Robolectric against a backend that is started and signed in as
 * user 401 with role 301 in community 201 before each test and stopped after it. A shared helper
 * taps the update row and waits until a new popup window replaces the last one. Two tests use that
 * helper. One raises the stored release's versionCode from 1 to 2 to move from the up-to-date
 * popup to the newer-version popup, then follows the download to an install intent. The other
 * stops the backend so the download fails and can be tapped again. A third test clears the cache
 * and logs out, checking that the login screen opens and the stored login data and in-memory token
 * are cleared.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.alert;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.click;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.module.login.ui.LoginActivity;
import com.fennotor.lib_common.widget.DownloadProgressButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Backend b;
    /**
     * Built fresh in setUp only after signIn, so the screen reads the signed-in user's phone
     * number and the app version when it is created.
     */
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Taps the update row and returns the popup it produced, not whatever popup was latest before.
     */
    private PopupWindow checkUpdate() {
        // The popup captured before the tap lets the wait below tell a new popup from one left by
        // an earlier check, such as the dismissed up-to-date popup.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(activity.findViewById(R.id.update_version_rl));
        // The version check is asynchronous, so the test polls until the application's latest
        // popup is a different object from the one captured before the tap.
        AppHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() {
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.phone_number_tv)).getText().toString());
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.version_tv)).getText().toString());
        // while the latest release is this one, the app is told it is up to date
        b.store.get("applicationRelease", "730002").put("versionCode", 1);
        PopupWindow upToDate = checkUpdate();
        // The confirm button of the up-to-date popup only dismisses it, so isShowing is false
        // right after the tap.
        click(upToDate.getContentView().findViewById(R.id.comfirm_btn));
        assertFalse(upToDate.isShowing());

        // The same release record is changed in place to versionCode 2, which the next check
        // reports as newer than the running 1.0.0.
        b.store.get("applicationRelease", "730002").put("versionCode", 2);
        // Storage read and write permissions are granted before this check so the download runs
        // without a permission prompt; the up-to-date check above ran without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PopupWindow popup = checkUpdate();
        assertEquals("1.1.0", ((TextView) popup.getContentView().findViewById(R.id.version_tv)).getText().toString());

        DownloadProgressButton download = popup.getContentView().findViewById(R.id.download);
        click(download);
        // The download runs in the background, so the test polls until the button reaches state 3
        // and only then reads its label.
        AppHarness.await(() -> download.getState() == 3);
        assertEquals("安装", download.getText().toString());
        // The install step is observed as the next started activity: a VIEW intent typed with the
        // Android package archive MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void clearingTheCacheAndLoggingOut() {
        // The assertion follows the tap directly, so the cache-clearing toast is shown
        // synchronously.
        click(activity.findViewById(R.id.clear_cache_rl));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // Logout takes three taps: the logout button opens a dialog, the entry with that text is
        // tapped, then the positive button of the confirmation alert.
        click(activity.findViewById(R.id.logout_btn));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录"));
        click(alert("确定退出登录吗？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Auto-login is read with a default of true, so the check fails both when the flag is
        // still set and when the key was removed rather than set to false.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
        assertFalse(prefs.getBoolean("isAutoLogin", true));
        // Both the token and roleId keys must be gone, not merely blank, and the in-memory token
        // must be the empty string.
        assertFalse(prefs.contains("token") || prefs.contains("roleId"));
        assertEquals("", MyApplication.TOKEN);
    }

    @Test
    public void aFailedDownloadCanBeRetried() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PopupWindow popup = checkUpdate();
        DownloadProgressButton download = popup.getContentView().findViewById(R.id.download);
        // the connection is lost before the package is fetched
        b.stop();
        click(download);
        AppHarness.await(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button goes back to state 0 and shows the retry label.
        assertEquals(0, download.getState());
        assertEquals("下载失败，请重试", download.getText().toString());

        // a second tap tries the download again
        int toasts = ShadowToast.shownToastCount();
        click(download);
        AppHarness.await(() -> ShadowToast.shownToastCount() > toasts && download.getState() == 0);
    }
}
