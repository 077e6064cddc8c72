/*
 * Tests the message tab of the main screen, where each test signs in, opens the tab and reads its
 * message list. A helper stores the new main screen and tab view in fields, so a second sign-in in
 * one test replaces both. Row reads lay out the list first and count a hidden list as empty. Row
 * taps wait for the screen a message opens, because some messages load their record before
 * starting it. The tests page from five to ten messages, open rows and check that the read state
 * reaches the server and the unread badge. They also filter by type, switch role through a popup,
 * and show that no role gives no rows and that a failed load-more keeps the list.
 */
package com.fennotor.intellectualpropertyan.module.main.ui.fragment;

import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.awaitTimed;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.badge;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.click;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.layout;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.tab;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalAuthenticationActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalInhabitantActivity;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintOperationActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationPendingActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsGeneralActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private Backend b;
    private MainActivity activity;
    /**
     * Set by open, so the helpers below always act on the most recently opened tab.
     */
    private View messages;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Each call signs in, builds a fresh main screen, drops the permission request it starts, and
     * takes the message tab's view.
     */
    private void open(String userId, String roleId, String communityId) {
        AppHarness.signIn(b, userId, roleId, communityId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities(); // the permission request at start
        messages = tab(activity, MessageFragment.class).getView();
    }

    /**
     * Laying out before every read makes view holders exist for the positions looked up next.
     */
    private RecyclerView list() {
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        layout(list);
        return list;
    }

    private int rows() {
        // A hidden list counts as 0 even if its adapter still holds items.
        return list().getVisibility() == View.VISIBLE ? list().getAdapter().getItemCount() : 0;
    }

    /**
     * peekNextStartedActivity waits without consuming; getNextStartedActivity then consumes, so
     * each call returns the intent its own tap started.
     */
    private Intent tapRow(int position) {
        click(list().findViewHolderForAdapterPosition(position).itemView);
        // The wait is needed because decoration, complaint and repair rows first load their record
        // and only then start their screen.
        AppHarness.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void messagesOfTheRoleArePagedFilteredAndOpenedWhichMarksThemRead() {
        open("401", "301", "201");
        RecyclerView types = messages.findViewById(R.id.type_recycler_view);
        // The first page shows five messages, and the type filter offers seven entries.
        AppHarness.await(() -> rows() == 5 && types.getAdapter().getItemCount() == 7);

        ((SmartRefreshLayout) messages.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // Load-more appends a second page of five, giving ten rows.
        AppHarness.await(() -> rows() == 10);

        // by id, newest first: the approvals' 6004-6001, then a house error report 5006, a role
        // application (read), an owner authentication (unread)
        Intent role = tapRow(5);
        assertEquals(ApprovalAuthenticationActivity.class.getName(), role.getComponent().getClassName());
        // The message is passed whole as a serializable extra, and its id matches the role
        // application at position 5.
        assertEquals("5005", ((MessageRecords) role.getSerializableExtra("messageRecords")).getId());
        Intent owner = tapRow(6);
        assertEquals(ApprovalInhabitantActivity.class.getName(), owner.getComponent().getClassName());
        // Opening the unread message sends the read state to the server; String.valueOf lets the
        // check match whether readStatus is stored as a number or a string.
        AppHarness.await(() -> "1".equals(String.valueOf(b.store.get("messageRecord", "5004").get("readStatus"))));
        // With that message read, the unread badge on the main screen drops to 6.
        awaitTimed(() -> "6".equals(badge(activity)));

        // Position 4 is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        types.scrollToPosition(4);
        layout(types);
        click(types.findViewHolderForAdapterPosition(4).itemView); // 报修
        // Filtering by that type leaves one message, identified by its content text.
        AppHarness.await(() -> rows() == 1);
        assertEquals("卫生间水龙头漏水，关不紧。",
                ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void aDecorationComplaintOrRepairMessageOpensItsRecord() {
        open("401", "301", "201");
        AppHarness.await(() -> rows() == 5);
        ((SmartRefreshLayout) messages.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // Rows 7 to 9 exist only after the second page loads, so the list must reach ten rows
        // first.
        AppHarness.await(() -> rows() == 10);
        // rows 7-9 (types 9, 7, 6) open the screens with the records loaded from their endpoints
        Intent decoration = tapRow(7);
        assertEquals(DecorationPendingActivity.class.getName(), decoration.getComponent().getClassName());
        assertEquals("安居装饰工程有限公司", ((Decoration) decoration.getSerializableExtra("decoration")).getDecorationCompanyName());
        Intent complaint = tapRow(8);
        assertEquals(ComplaintOperationActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("楼上装修噪音", ((Complaint) complaint.getSerializableExtra("complaint")).getSubject());
        Intent repair = tapRow(9);
        assertEquals(RepairsGeneralActivity.class.getName(), repair.getComponent().getClassName());
        // The repair record arrives with its house filled in, so the community name comes from the
        // loaded record rather than from the message.
        PropertyMaintenance order = (PropertyMaintenance) repair.getSerializableExtra("propertyMaintenance");
        assertEquals("2201", order.getId());
        assertEquals("翠湖花园", order.getHouse().getCommunityName());
    }

    @Test
    public void switchingRoleShowsThatRolesMessages() {
        // User 402 is signed in with role 301 in community 201.
        open("402", "301", "201");
        // the other role has an unread message
        AppHarness.await(() -> rows() == 5 && messages.findViewById(R.id.read_v).getVisibility() == View.VISIBLE);

        click(messages.findViewById(R.id.choose_role_ib));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The delete button closes the role popup; the next tap on the role button opens a new
        // one.
        click(window.getContentView().findViewById(R.id.del_ib));
        assertFalse(window.isShowing());
        click(messages.findViewById(R.id.choose_role_ib));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView roles = popup.findViewById(R.id.recycler_view);
        layout(roles);
        // The text view is found by its text, and its parent row is tapped so the row's click
        // handler runs.
        click((View) withText(roles, "维修员").getParent());
        AppHarness.await(() -> rows() == 2);
        // Choosing the role sets the in-memory role id and writes community 202 to the userInfo
        // preferences, and the list reloads to two messages.
        assertEquals("302", MyApplication.ROLE_ID);
        assertEquals("202", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("communityId", ""));
    }

    @Test
    public void noRoleChosenShowsNothingAndAFailedLoadMoreKeepsTheList() {
        open("402", "301", "201");
        // Role and community are cleared in memory only, and the tab is refreshed directly, which
        // leaves the list empty.
        MyApplication.ROLE_ID = null;
        MyApplication.COMMUNITY_ID = null;
        tab(activity, MessageFragment.class).refreshMessagePage();
        AppHarness.await(() -> rows() == 0 && messages.findViewById(R.id.read_v).getVisibility() == View.VISIBLE);

        // A second open signs in as user 401 and replaces the activity and view fields.
        open("401", "301", "201");
        AppHarness.await(() -> rows() == 5);
        b.stop();
        ((SmartRefreshLayout) messages.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // The test waits for any toast rather than a given text, then checks that the five loaded
        // rows remain.
        AppHarness.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(5, rows());
    }
}
