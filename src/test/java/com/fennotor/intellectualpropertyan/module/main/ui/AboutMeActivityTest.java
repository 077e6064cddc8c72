/*
 * Tests the profile screens against a local backend, signed in before each test as user 401 with
 * role 301 in community 201. Each edit is checked three ways: the text on screen, the backend's
 * user row, and the userInfo preferences. The sex test removes the SEX dictionary row to make the
 * first fetch fail, then restores it; the avatar test feeds a generated photo back as the picker's
 * result; the name test covers the empty-name toast and a save that finishes the screen.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.choose;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.click;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.first;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.picked;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, the file the app writes.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
    }

    @Test
    public void sexIsPickedFromTheDictionaryAndSaved() {
        // Removing the row makes the screen's dictionary fetch at creation fail; the same map is
        // kept so it can be put back unchanged.
        Map<String, Object> sex = b.store.find("dic", "SEX");
        b.store.table("dic").remove(sex);
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // The failure comes after setup returns, so its toast is awaited.
        AppHarness.await(() -> "性别数据获取失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Restored only after the failure, so a later retry finds the data.
        b.store.table("dic").add(sex);
        // The first tap still has no dictionary, so it shows the retry toast instead of a picker.
        click(activity.findViewById(R.id.sex_tv));
        assertTrue(ShadowToast.showedToast("性别数据获取失败，请重试"));
        // tapped again until the dictionary has arrived and the picker opens
        AppHarness.await(() -> {
            click(activity.findViewById(R.id.sex_tv));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Index 1 is the picker's second entry, which the screen shows by label while the backend
        // stores its code.
        first(picker, NumberPicker.class).setValue(1);
        click(withText(picker, "确定"));
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex_tv)).getText().toString());
        // The server row gets the code 2 and the preferences the label, both after the request
        // returns.
        AppHarness.await(() -> "2".equals(String.valueOf(b.store.get("user", "401").get("sex"))));
        AppHarness.await(() -> "女".equals(prefs().getString("sex", "")));
    }

    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // Tapping the avatar opens the select dialog, and the album entry starts the picker
        // activity.
        click(activity.findViewById(R.id.profile_civ));
        choose("从相册选择");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // Hands back an 800 by 600 PNG under result code 1004, as the picker would, which starts
        // the upload.
        shadowOf(activity).receiveResult(pick, 1004, picked(800, 600));
        // The saved avatar address contains the upload path only once the upload and profile
        // update have both returned.
        AppHarness.await(() -> prefs().getString("headPortrait", "").contains("/upload/file?name="));
        assertEquals(prefs().getString("headPortrait", ""), b.store.get("user", "401").get("avatarUrl"));
    }

    @Test
    public void theRealNameIsCheckedAndSaved() {
        UpdateUsernameActivity activity = Robolectric.buildActivity(UpdateUsernameActivity.class).setup().get();
        // Saving with an empty field is stopped by a toast.
        click(activity.findViewById(R.id.save_tv));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.username_et)).setText("张卫国");
        click(activity.findViewById(R.id.save_tv));
        // The screen finishes only after the save request succeeds.
        AppHarness.await(activity::isFinishing);
        assertEquals("张卫国", b.store.get("user", "401").get("realname"));
        assertEquals("张卫国", prefs().getString("username", ""));
    }
}
