/*
 * Checks the home tab of the main screen: the community name, the notices flipper and the grid of
 * function entries. A helper signs in with the given user, role and community, builds a new main
 * screen and clears the permission request it starts. Another helper reads entry names through the
 * grid's adapter, and a third taps an entry by name and reports which screen it opened. The single
 * test signs in twice: first as a user whose role the server grants ten entries in its own order,
 * then as a user the server grants nothing, who gets ten default entries. It ends by clearing the
 * token to show that a tap asks for login first.
 */
package com.fennotor.intellectualpropertyan.module.main.ui.fragment;

import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.alert;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.click;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.module.building.ui.BuildingManagementActivity;
import com.fennotor.intellectualpropertyan.module.login.ui.LoginActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Backend b;
    /**
     * Replaced on every home call, so tapIcon and the login check use the main screen created most
     * recently.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    private View home(String userId, String roleId, String communityId) {
        AppHarness.signIn(b, userId, roleId, communityId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities(); // the permission request at start
        return tab(activity, HomeFragment.class).getView();
    }

    /**
     * Builds each item view from the adapter with no recycled view, so every entry is read whether
     * or not the grid has laid it out.
     */
    private static List<String> icons(View home) {
        GridView grid = home.findViewById(R.id.icons_gv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }

    /** Taps the grid entry with this name; returns the screen it opened, if any. */
    private String tapIcon(View home, String name) {
        GridView grid = home.findViewById(R.id.icons_gv);
        // The name must be in the grid, since its index picks the item view whose container is
        // clicked.
        click(grid.getAdapter().getView(icons(home).indexOf(name), null, grid).findViewById(R.id.container_rl));
        // getNextStartedActivity consumes the intent, so each tap sees only the screen it started,
        // or null when it started none.
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsCommunityNoticesAndTheRolesFunctionsWhichOpenTheirScreens() {
        View home = home("401", "301", "201");
        assertEquals("翠湖花园", ((TextView) home.findViewById(R.id.community_name_tv)).getText().toString());
        ViewFlipper notices = home.findViewById(R.id.notice_view);
        // Notices load asynchronously; the flipper holds one child per notice and the first is
        // checked by text.
        AppHarness.await(() -> notices.getChildCount() == 3);
        assertEquals("小区电梯年检安排", ((TextView) notices.getChildAt(0)).getText().toString());
        // in the server's order; the entry with no permission key and the hidden one are left out
        AppHarness.await(() -> icons(home).size() == 10 && icons(home).get(0).equals("楼宇管理"));
        assertEquals("自由放行", icons(home).get(9));

        assertEquals(RepairsMainActivity.class.getName(), tapIcon(home, "报修管理"));

        // 402 holds no role 302 at 201: the server grants nothing, the ten default entries open
        View other = home("402", "302", "201");
        // Signing in again builds a second main screen; its grid is read from its own view, not
        // the first one.
        AppHarness.await(() -> icons(other).size() == 10);
        assertEquals(BuildingManagementActivity.class.getName(), tapIcon(other, "楼宇管理"));

        // without a login, a tap asks for it first
        MyApplication.TOKEN = "";
        // With an empty token the tap starts nothing and shows the login alert; its positive
        // button then starts the login screen.
        assertEquals(null, tapIcon(other, "楼宇管理"));
        click(alert("您还没有登录，是否现在登录？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
