/*
 * Checks choosing the working role and community, applying for a role, and the role and community
 * pickers, under Robolectric against a backend started before each test. Screens load their lists
 * from the backend, so rows waits for an expected count and then lays the list out so its rows can
 * be read. Results are checked in three places: MyApplication's static ids, the userInfo shared
 * preferences, and the rows the screens write into the backend store. Pickers are tested on their
 * own through their result intents, and the form that uses them is fed results with receiveResult
 * instead of running them.
 */
package com.fennotor.intellectualpropertyan.module.role;

import static com.fennotor.intellectualpropertyan.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.module.login.ui.LoginActivity;
import com.fennotor.intellectualpropertyan.module.main.MainTestSupport;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.fragment.HomeFragment;
import com.fennotor.intellectualpropertyan.module.main.ui.fragment.MineFragment;
import com.fennotor.intellectualpropertyan.module.role.ui.CommunityChooseActivity;
import com.fennotor.intellectualpropertyan.module.role.ui.RoleAddActivity;
import com.fennotor.intellectualpropertyan.module.role.ui.RoleChooseActivity;
import com.fennotor.intellectualpropertyan.module.role.ui.RoleInReviewActivity;
import com.fennotor.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** J19-J23: the working role and community, role applications and their pickers. */
@RunWith(RobolectricTestRunner.class)
public class RoleTest {

    /**
     * Set in setUp and stopped in tearDown; tests sign in on it and edit or read its store.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        AppHarness.settle(); // a home screen's replies must not reach the next test's start
        b.stop();
    }

    private static SharedPreferences prefs() {
        // The userInfo preferences that hold the session's choices; tests read communityName and
        // roleType from it and remove username before the form opens.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /** The list's rows once the backend has answered. */
    private static RecyclerView rows(Activity activity, int count) {
        // Waits for an adapter holding exactly count items; the null check covers screens that
        // attach their adapter after setup.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create and bind its visible
        // rows; without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aUserWithTwoRolesLogsInAndPicksTheWorkingRoleFromHomeAndMine() {
        // Logs in through the real login screen with an account that has two roles.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_tiet)).setText("staff02");
        ((EditText) login.findViewById(R.id.password_tiet)).setText("123456");
        click(login.findViewById(R.id.login_btn));
        // Login replies asynchronously, so the main screen is built from the intent it started
        // once one appears.
        AppHarness.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the permission request at start
        GridView grid = MainTestSupport.tab(main, HomeFragment.class).getView().findViewById(R.id.icons_gv);
        AppHarness.await(() -> grid.getAdapter().getCount() > 0);
        // Tapping the first home icon with no role or community chosen raises a confirm dialog;
        // accepting it starts the user role chooser.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.container_rl));
        click(MainTestSupport.alert("您还没有选择角色和小区，是否现在选择？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(UserRoleChooseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        View mine = MainTestSupport.tab(main, MineFragment.class).getView();
        // Mine's choose-role row starts the same chooser, which lists the two roles and hides the
        // pending-application banner.
        MainTestSupport.click(mine.findViewById(R.id.choose_role_rl));
        UserRoleChooseActivity screen = Robolectric.buildActivity(UserRoleChooseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = rows(screen, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.notification_ll).getVisibility());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("金桂苑", text(second, R.id.community_name_tv));
        // Tapping the second row sets role 302 and community 202 in MyApplication, saves the
        // community name and role type 3 to prefs, finishes the chooser and refreshes Mine's
        // labels.
        click(second);
        assertEquals("302", MyApplication.ROLE_ID);
        assertEquals("202", MyApplication.COMMUNITY_ID);
        assertEquals("金桂苑", prefs().getString("communityName", null));
        assertEquals(3, prefs().getInt("roleType", 0));
        assertTrue(screen.isFinishing());
        assertEquals("金桂苑", text(mine, R.id.community_name_tv));
        assertEquals("维修员", text(mine, R.id.role_name_tv));
    }

    @Test
    public void applicationsInReviewAreCountedAndListed() {
        AppHarness.signIn(b, "403", "302", "201");
        UserRoleChooseActivity screen = Robolectric.buildActivity(UserRoleChooseActivity.class).setup().get();
        AppHarness.await(() -> screen.findViewById(R.id.notification_ll).getVisibility() == View.VISIBLE);
        // The banner counts one application under review.
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.count_tv));
        // Awaited on its own, since it can become visible after the banner.
        AppHarness.await(() -> screen.findViewById(R.id.no_community_choose_rl).getVisibility() == View.VISIBLE);

        click(screen.findViewById(R.id.notification_ll));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoleInReviewActivity.class.getName(), intent.getComponent().getClassName());
        RoleInReviewActivity review = Robolectric.buildActivity(RoleInReviewActivity.class, intent).setup().get();
        View row = rows(review, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王芳", text(row, R.id.in_review_name_tv));
        assertEquals("维修员", text(row, R.id.role_in_community_tv));
        // The review time is formatted in the JVM's default time zone, so the expected text is
        // built with the same pattern instead of written out.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1719014400000L)), text(row, R.id.in_review_time_tv));

        click(review.findViewById(R.id.contact_tv));
        // The contact link dials through the application, so the intent is read from the
        // application's shadow rather than the activity's.
        assertEquals("tel:4008001234", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void applyForARoleChecksTheFormAndSendsTheApplication() {
        AppHarness.signIn(b, "403", "302", "201");
        // username is removed before the form opens; the phone field still shows the number.
        prefs().edit().remove("username").commit();
        RoleAddActivity screen = Robolectric.buildActivity(RoleAddActivity.class).setup().get();
        assertEquals("13800000003", text(screen.getWindow().getDecorView(), R.id.phone_number_tv));
        View add = screen.findViewById(R.id.add_btn);
        // The form checks name, then role, then community, with one toast per missing field, so
        // each click here fails on the next gap.
        click(add);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.real_name_et)).setText("王小芳");
        click(add);
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.role_choose_tv));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoleChooseActivity.class.getName(), picker.getComponent().getClassName());
        Role role = new Role();
        role.setId("303");
        role.setRoleName("停车场管理员");
        // receiveResult hands the screen this role as if RoleChooseActivity had returned it,
        // without running the picker.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("role", role));
        click(add);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.community_choose_tv));
        picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityChooseActivity.class.getName(), picker.getComponent().getClassName());
        Community community = new Community();
        community.setId("202");
        community.setName("金桂苑");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("community", community));
        assertEquals("金桂苑", text(screen.getWindow().getDecorView(), R.id.community_choose_tv));
        // With every field filled the application is sent and the screen finishes.
        click(add);

        AppHarness.await(screen::isFinishing);
        // The application is stored as a message from 403 to community 202 with type 5;
        // String.valueOf lets the type match whether it is stored as a number or a string.
        List<Map<String, Object>> sent = b.store.where("messageRecord", r -> "403".equals(r.get("fromId")) && "202".equals(r.get("toId"))
                && "5".equals(String.valueOf(r.get("messageType"))));
        assertEquals(1, sent.size());
        // The message carries roleId 301 while its content names the chosen role.
        assertEquals("301", sent.get(0).get("roleId"));
        // The content field holds the applied UserRole as JSON, parsed with the backend's Gson.
        UserRole applied = Backend.GSON.fromJson((String) ((Map<?, ?>) sent.get(0).get("messageInfo")).get("content"), UserRole.class);
        assertEquals("王小芳", applied.getUserName());
        assertEquals("停车场管理员", applied.getRoleName());
    }

    @Test
    public void pickACommunityByKeyword() {
        AppHarness.signIn(b, "403", "302", "201");
        CommunityChooseActivity screen = Robolectric.buildActivity(CommunityChooseActivity.class).setup().get();
        // Two communities before filtering; typing the keyword narrows them to one without a
        // search action.
        rows(screen, 2);
        ((EditText) screen.findViewById(R.id.keyword_et)).setText("金桂");
        View row = rows(screen, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("人民路16号", text(row, R.id.community_address_tv));

        click(row);
        assertTrue(screen.isFinishing());
        // Picking a row finishes with RESULT_OK and returns the Community under the extra
        // community.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("202", ((Community) shadowOf(screen).getResultIntent().getSerializableExtra("community")).getId());
    }

    @Test
    public void noCommunitiesAtAllSaysNoDataOnLoadMore() {
        AppHarness.signIn(b, "403", "302", "201");
        // With the community table empty the first load toasts no data; the toast is reset so the
        // load-more toast is checked on its own.
        b.store.table("community").clear();
        CommunityChooseActivity screen = Robolectric.buildActivity(CommunityChooseActivity.class).setup().get();
        AppHarness.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        ((SmartRefreshLayout) screen.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // Waits for any new toast, then checks that load-more also reports no data.
        AppHarness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickARole() {
        AppHarness.signIn(b, "403", "302", "201");
        RoleChooseActivity screen = Robolectric.buildActivity(RoleChooseActivity.class).setup().get();
        // Three roles are listed; the third is read and picked.
        View row = rows(screen, 3).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("停车场管理员", text(row, R.id.role_name_tv));

        click(row);
        assertTrue(screen.isFinishing());
        // The picked Role comes back as the role extra of the result intent.
        assertEquals("303", ((Role) shadowOf(screen).getResultIntent().getSerializableExtra("role")).getId());
    }
}
