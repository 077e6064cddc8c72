/*
 * Signs in as user 401 with role 301 in community 201, opens the mine tab of the main screen, and
 * checks the user name, community name and role name it shows. It then taps each row in turn and
 * checks which screen each tap starts. Finally it taps the profile image and checks that a popup
 * shows the image view. The backend is started and stopped inside the test itself instead of in
 * setup and teardown methods.
 */
package com.fennotor.intellectualpropertyan.module.main.ui.fragment;

import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.click;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.main.ui.AboutMeActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.ContactUsActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.FeedbackActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.SettingActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.UserGuideActivity;
import com.fennotor.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void mineShowsTheUserAndOpensEachScreen() throws Exception {
        Backend b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the activity started for the permission request so the first row tap is the first
        // intent read below.
        shadowOf(activity).clearNextStartedActivities(); // the permission request at start
        View mine = tab(activity, MineFragment.class).getView();
        assertEquals("张伟", ((TextView) mine.findViewById(R.id.username_tv)).getText().toString());
        assertEquals("翠湖花园", ((TextView) mine.findViewById(R.id.community_name_tv)).getText().toString());
        assertEquals("物业管理员", ((TextView) mine.findViewById(R.id.role_name_tv)).getText().toString());

        // The two arrays are paired by index: tapping rows[i] must start screens[i], and each
        // check consumes that intent.
        int[] rows = {R.id.choose_role_rl, R.id.feedback_rl, R.id.contact_us_rl, R.id.setting_rl, R.id.edit_iv, R.id.user_guide_rl};
        Class<?>[] screens = {UserRoleChooseActivity.class, FeedbackActivity.class, ContactUsActivity.class,
                SettingActivity.class, AboutMeActivity.class, UserGuideActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The profile image opens a popup rather than a screen, so the popup window's content is
        // checked instead of a started intent.
        click(mine.findViewById(R.id.profile_civ));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.image_pv).isShown());
        b.stop();
    }
}
