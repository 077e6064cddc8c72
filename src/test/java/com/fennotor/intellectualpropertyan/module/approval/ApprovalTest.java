/*
 * Drives the approval screens under Robolectric against a backend started anew for each test,
 * signed in with the ids 401, 301 and 201. Each test opens a screen with a message record read
 * back from the backend's store, presses approve or refuse, and follows the screen the activity
 * starts next. It then checks both that screen's texts and the rows the backend changed. The
 * helpers all read the field b, so setUp must fill it before any store access, and tearDown stops
 * it after each test.
 */
package com.fennotor.intellectualpropertyan.module.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalAuthenticationActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalHouseErrActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalInhabitantActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalRefuseActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalResultInhabitantActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

/** Jobs 27-32: the approvals the messages tab opens with the record as "messageRecords". */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    /**
     * Replaced in every setUp, so rows one test changes in the store are not seen by the next.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // signIn takes the running backend, so it has to be started first.
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so no backend outlives its test.
        b.stop();
    }

    /** The message record as the messages tab hands it on, read from the backend. */
    private MessageRecords record(String id) {
        // Serialises the stored map and parses it back with Backend.GSON, giving the screen a
        // typed MessageRecords with nested fields such as messageInfo filled in. Each call builds
        // a separate object, which is what lets a test keep an unhandled copy while another screen
        // works on its own.
        return Backend.GSON.fromJson(Backend.GSON.toJson(b.store.get("messageRecord", id)), MessageRecords.class);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, MessageRecords record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // screen has already read the extra and filled its views when the test reads them.
        return Robolectric.buildActivity(screen, intent.putExtra("messageRecords", record)).setup();
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Approve and refuse start the next screen only after the backend answers, hence the wait;
        // peek leaves the intent queued so the get below still receives it.
        AppHarness.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * No main-looper idle follows this click; where a result depends on the backend, the test
     * waits with AppHarness.await.
     */
    private static void click(Activity activity, int id) {
        AppHarness.click(activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lastProcess(String id) {
        // The casts assume the store keeps nested JSON objects as maps and arrays as lists.
        List<Map<String, Object>> records = (List<Map<String, Object>>)
                ((Map<String, Object>) b.store.get("messageRecord", id).get("messageInfo")).get("messageProcessRecords");
        // The last entry is the one a refusal is expected to have appended, so it carries the
        // typed reason; an empty list would make this throw IndexOutOfBoundsException.
        return records.get(records.size() - 1);
    }

    @Test
    public void approveOwnerAuthenticationAuthenticatesTheOwnerAndShowsTheResult() {
        ApprovalInhabitantActivity screen = open(ApprovalInhabitantActivity.class, record("6001")).get();
        assertEquals("刘强", text(screen, R.id.applicant_name_tv));
        assertEquals("0601室", text(screen, R.id.applay_house_no_tv));

        // Approving links the owner row 1303 to user 6901, sets the record's extras to 1, opens
        // the result screen and finishes this one.
        click(screen, R.id.one_btn);
        ApprovalResultInhabitantActivity result = next(screen, ApprovalResultInhabitantActivity.class);
        assertEquals("6901", b.store.get("propertyOwner", "1303").get("userId"));
        assertEquals("1", Store.str(b.store.get("messageRecord", "6001").get("extras")));
        assertTrue(screen.isFinishing());
        assertEquals("刘强的住户认证", text(result, R.id.title_tv));
        assertEquals("已同意", text(result, R.id.handle_result_tv));
    }

    @Test
    public void rejectOwnerAuthenticationNeedsAReason() {
        ApprovalInhabitantActivity screen = open(ApprovalInhabitantActivity.class, record("6001")).get();
        click(screen, R.id.two_btn);
        ApprovalRefuseActivity refuse = next(screen, ApprovalRefuseActivity.class);

        // With the reason still empty the refuse screen only shows a toast, and the record keeps
        // the extras value 0 it had.
        click(refuse, R.id.operation_btn);
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Store.str(b.store.get("messageRecord", "6001").get("extras")));

        ((EditText) refuse.findViewById(R.id.reason_et)).setText("房号与登记不符");
        click(refuse, R.id.operation_btn);
        next(refuse, ApprovalResultInhabitantActivity.class);
        assertEquals("2", Store.str(b.store.get("messageRecord", "6001").get("extras")));
        assertEquals("房号与登记不符", lastProcess("6001").get("opinion"));
        // A refusal leaves the owner row without a user, and both the application screen and the
        // refuse screen finish.
        assertNull(b.store.get("propertyOwner", "1303").get("userId"));
        assertTrue(screen.isFinishing());
        assertTrue(refuse.isFinishing());
    }

    @Test
    public void ownerAuthenticationResultShowsTheRejectionAndItsReason() {
        // Record 6002 is already refused, so the result screen is opened on it directly without
        // any action.
        ApprovalResultInhabitantActivity result = open(ApprovalResultInhabitantActivity.class, record("6002")).get();
        assertEquals("已拒绝", text(result, R.id.handle_result_tv));
        assertEquals("请补充租赁合同", text(result, R.id.handle_content_tv));
        assertEquals("1栋", text(result, R.id.applay_building_no_tv));
    }

    @Test
    public void approveRoleApplicationGrantsTheRole() {
        // Read before approving, so this copy still shows the application as pending when the
        // stale screen opens it below.
        MessageRecords pending = record("6003");
        ActivityController<ApprovalAuthenticationActivity> controller = open(ApprovalAuthenticationActivity.class, record("6003"));
        ApprovalAuthenticationActivity screen = controller.get();
        assertEquals("王芳的员工申请", text(screen, R.id.title_tv));
        assertEquals("维修员", text(screen, R.id.applay_post_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.operation_two_ll).getVisibility());

        click(screen, R.id.one_btn);
        // Only the started intent is awaited, because the result is shown by the same activity
        // rather than a new one.
        AppHarness.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Exactly one role row must exist for user 403, role 302 and organization 201 after
        // approval.
        assertEquals(1, b.store.where("userRole", r -> "403".equals(r.get("userId")) && "302".equals(r.get("roleId"))
                && "201".equals(r.get("organizationId"))).size());
        // singleTop: the same screen gets the handled record and shows the result
        controller.pause().newIntent(shadowOf(screen).getNextStartedActivity()).resume();
        // Once handled, the two action buttons are hidden and the result text is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.operation_two_ll).getVisibility());
        assertEquals("已同意", text(screen, R.id.handle_result_tv));

        // another screen still showing it pending: the server refuses to handle it twice
        ApprovalAuthenticationActivity stale = open(ApprovalAuthenticationActivity.class, pending).get();
        // The server refuses the second handling with a toast, and the stale screen starts
        // nothing.
        click(stale, R.id.one_btn);
        AppHarness.await(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(stale).getNextStartedActivity());
    }

    @Test
    public void rejectRoleApplicationShowsTheReason() {
        ApprovalAuthenticationActivity screen = open(ApprovalAuthenticationActivity.class, record("6003")).get();
        click(screen, R.id.two_btn);
        ApprovalRefuseActivity refuse = next(screen, ApprovalRefuseActivity.class);
        ((EditText) refuse.findViewById(R.id.reason_et)).setText("暂不需要维修员");
        click(refuse, R.id.operation_btn);

        // After a refused role application the refuse screen returns to the authentication screen,
        // not to the inhabitant result screen.
        ApprovalAuthenticationActivity result = next(refuse, ApprovalAuthenticationActivity.class);
        assertEquals("已拒绝", text(result, R.id.handle_result_tv));
        assertEquals("暂不需要维修员", text(result, R.id.handle_content_tv));
        // No role row of any kind is created for user 403 on refusal.
        assertTrue(b.store.where("userRole", r -> "403".equals(r.get("userId"))).isEmpty());
    }

    @Test
    public void acceptHouseErrorUpdatesTheHouse() {
        ApprovalHouseErrActivity screen = open(ApprovalHouseErrActivity.class, record("6004")).get();
        assertEquals("85.00", text(screen, R.id.sys_house_area_tv));
        assertEquals("89.50", text(screen, R.id.inhabitant_house_area_tv));
        // The living-room value is drawn in red and the kitchen count is not; both are compared
        // with the red colour from resources.
        int red = screen.getResources().getColor(R.color.red);
        assertEquals(red, ((TextView) screen.findViewById(R.id.inhabit_living_room_tv)).getCurrentTextColor());
        assertTrue(red != ((TextView) screen.findViewById(R.id.inhabit_kitchen_count_tv)).getCurrentTextColor());

        // On this screen two_btn accepts and one_btn refuses, the opposite of the other approval
        // screens.
        click(screen, R.id.two_btn);
        ApprovalHouseErrActivity result = next(screen, ApprovalHouseErrActivity.class);
        Map<String, Object> house = b.store.get("house", "1201");
        // Accepting copies the applicant's area and living-room count into house 1201.
        assertEquals("89.50", house.get("houseArea"));
        assertEquals("2", Store.str(house.get("livingRoomCount")));
        assertEquals(View.GONE, result.findViewById(R.id.operation_two_ll).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.handle_result_iv).getVisibility());
    }

    @Test
    public void refuseHouseErrorLeavesTheHouse() {
        ApprovalHouseErrActivity screen = open(ApprovalHouseErrActivity.class, record("6004")).get();
        click(screen, R.id.one_btn);
        next(screen, ApprovalHouseErrActivity.class);
        // Refusing sets extras to 2 and leaves the stored area at 85.00.
        assertEquals("2", Store.str(b.store.get("messageRecord", "6004").get("extras")));
        assertEquals("85.00", b.store.get("house", "1201").get("houseArea"));
    }
}
