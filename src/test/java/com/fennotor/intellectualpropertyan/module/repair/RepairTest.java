/*
 * Exercises the property repair screens under Robolectric against a backend started before and
 * stopped after each test, using the shared helpers of ServiceTests. Orders are fetched by id
 * through PropertyMaintenanceBiz and handed to each screen as the propertyMaintenance extra, so a
 * screen shows what the backend holds at that moment. Tests that change an order then read the
 * backend store directly to check its status, remark, assignee and image urls. Fields written
 * after an upload are awaited before the rest is checked.
 */
package com.fennotor.intellectualpropertyan.module.repair;

import static com.fennotor.intellectualpropertyan.AppHarness.await;
import static com.fennotor.intellectualpropertyan.module.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.EmployeeListActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsGeneralActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsMainActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsOperationActivity;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /**
     * Set in setUp and stopped in tearDown; tests read its store to check what the screens wrote.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * fetch turns the callback-based findById into a returned order, which is wrapped in the extra
     * the repair screens read; it talks to the backend, so it only works after setUp.
     */
    private Intent order(String id) {
        PropertyMaintenance order = fetch(cb -> new PropertyMaintenanceBiz().findById(id, cb));
        return new Intent().putExtra("propertyMaintenance", order);
    }

    /** Job 41: all, new, assigned, repairing and done (done or dismissed) tabs; rows open by status. */
    @Test
    public void listsOrdersByTabAndOpensThem() {
        RepairsMainActivity main = Robolectric.buildActivity(RepairsMainActivity.class).setup().get();
        // Waits until each of the five tab lists, indexed 0 to 4 in tab order, holds its seeded
        // count.
        await(() -> rows(main, 0) == 5 && rows(main, 1) == 1 && rows(main, 2) == 1 && rows(main, 3) == 1 && rows(main, 4) == 2);
        // A row in tab 1 opens the general screen and a row in tab 2 opens the operation screen,
        // so the target follows the order's status.
        clickRow(list(main, 1), 0);
        assertStarts(RepairsGeneralActivity.class, started(main));
        clickRow(list(main, 2), 0);
        assertStarts(RepairsOperationActivity.class, started(main));
    }

    /** A failed next page ends the loading instead of leaving it spinning. */
    @Test
    public void failedLoadMoreEndsLoading() {
        RepairsMainActivity main = Robolectric.buildActivity(RepairsMainActivity.class).setup().get();
        RecyclerView all = list(main, 0);
        await(() -> all.getAdapter().getItemCount() == 5);
        // Revoking the tokens for 401 after the first page has loaded makes the next page request
        // fail.
        b.revokeTokens("401");
        SmartRefreshLayout layout = refreshLayout(all);
        // autoLoadMore returns true when it starts loading; each poll then advances the main
        // looper by 100 ms so the failed reply and the layout's animation can run until the state
        // is back to None.
        assertTrue(layout.autoLoadMore());
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
    }

    /** Job 43: a new order's details and calls; a dismissed one shows why and offers nothing. */
    @Test
    public void viewsNewAndDismissedOrdersAndCalls() {
        // Clicking the contact number starts a dial intent, which assertDialed checks against the
        // expected number.
        RepairsGeneralActivity screen = Robolectric.buildActivity(RepairsGeneralActivity.class, order("2201")).setup().get();
        assertEquals("1栋1单元0502室", text(screen, R.id.repair_address_tv));
        assertEquals("陈明", text(screen, R.id.orders_name_tv));
        click(screen.findViewById(R.id.contacts_tel_tv));
        assertDialed("13900000011");

        // For order 2205 the dismissal block and its reason show, and the second operation row is
        // hidden.
        RepairsGeneralActivity dismissed = Robolectric.buildActivity(RepairsGeneralActivity.class, order("2205")).setup().get();
        assertEquals(View.VISIBLE, dismissed.findViewById(R.id.dismiss_ll).getVisibility());
        assertEquals("空调安装不属于物业维修范围，请联系空调售后。", text(dismissed, R.id.dismiss_content_tv));
        assertEquals(View.GONE, dismissed.findViewById(R.id.operation_two_ll).getVisibility());
    }

    /** Job 42: dismissing a new order with a reason and a photo. */
    @Test
    public void dismissesOrderWithReasonAndPhoto() throws Exception {
        RepairsGeneralActivity general = Robolectric.buildActivity(RepairsGeneralActivity.class, order("2201")).setup().get();
        // one_btn on a new order starts the reply screen, built here from the intent the general
        // screen started.
        click(general.findViewById(R.id.one_btn));
        CommonReplyActivity reply = Robolectric.buildActivity(CommonReplyActivity.class, started(general)).setup().get();
        assertEquals("驳回说明", text(reply, R.id.title_tv));
        // A photo is picked before the reason is typed and sent.
        pickPhoto(reply);
        ((EditText) reply.findViewById(R.id.reason_et)).setText("重复报修");
        click(reply.findViewById(R.id.operation_btn));

        // The image urls are the last field to appear, so the test polls this store row until
        // remarkImgUrls is set before checking the rest.
        Map<String, Object> row = b.store.get("propertyMaintenance", "2201");
        await(() -> row.get("remarkImgUrls") != null);
        // Status 5 is the value a dismissal writes.
        assertEquals(5, row.get("status"));
        assertEquals("重复报修", row.get("remark"));
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast());
        // On success both the reply and the general screen finish.
        assertTrue(reply.isFinishing() && general.isFinishing());
    }

    /** Job 44: choosing nobody warns; a found employee gets the order. */
    @Test
    public void assignsOrderToEmployee() {
        EmployeeListActivity screen = Robolectric.buildActivity(EmployeeListActivity.class, order("2201")).setup().get();
        RecyclerView employees = screen.findViewById(R.id.recycler_view);
        // Three employees are listed before any filter.
        await(() -> employees.getAdapter().getItemCount() == 3);
        // Pressing assign with nobody selected only shows a toast and starts no screen.
        click(screen.findViewById(R.id.operation_btn));
        assertEquals("请选择维修人员", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.keyword_et)).setText("赵");
        await(() -> employees.getAdapter().getItemCount() == 1);
        clickRow(employees, 0);
        click(screen.findViewById(R.id.operation_btn));

        Intent next = started(screen);
        assertStarts(RepairsOperationActivity.class, next);
        // The operation screen receives the order with status 1, and the store records employee
        // 2303 as assigned.
        assertEquals(1, ((PropertyMaintenance) next.getSerializableExtra("propertyMaintenance")).getStatus().intValue());
        assertEquals("2303", b.store.get("propertyMaintenance", "2201").get("assignedEmployeeId"));
    }

    /** Job 45: starting an assigned order. */
    @Test
    public void startsRepair() {
        RepairsOperationActivity screen = Robolectric.buildActivity(RepairsOperationActivity.class, order("2202")).setup().get();
        assertEquals("开始维修", text(screen, R.id.operation_btn));
        assertEquals("赵磊", text(screen, R.id.employee_name_tv));
        click(screen.findViewById(R.id.operation_btn));

        // Starting the repair writes status 2 and starts the operation screen again with the
        // updated order, whose button now offers to finish.
        Intent next = started(screen);
        assertEquals(2, b.store.get("propertyMaintenance", "2202").get("status"));
        RepairsOperationActivity repairing = Robolectric.buildActivity(RepairsOperationActivity.class, next).setup().get();
        assertEquals("完成维修", text(repairing, R.id.operation_btn));
    }

    /** Job 46: finishing with a check-in remark and photo; the order then shows both. */
    @Test
    public void finishesRepairWithCheckIn() throws Exception {
        // The flag extra propertyMaintenance makes the reply screen act as a repair check-in
        // rather than a dismissal, as its title shows.
        CommonReplyActivity reply = Robolectric.buildActivity(CommonReplyActivity.class,
                order("2203").putExtra("flag", "propertyMaintenance")).setup().get();
        assertEquals("维修签到", text(reply, R.id.title_tv));
        pickPhoto(reply);
        ((EditText) reply.findViewById(R.id.reason_et)).setText("已更换门锁芯");
        click(reply.findViewById(R.id.operation_btn));

        Intent next = started(reply);
        assertStarts(RepairsMainActivity.class, next);
        // After check-in the main list is started with id 4, the index of the done tab, and the
        // order's status becomes 4.
        assertEquals(4, next.getIntExtra("id", -1));
        assertEquals(4, b.store.get("propertyMaintenance", "2203").get("status"));
        // The check-in record is found by its remark; its image urls are written later, so they
        // are awaited.
        List<Map<String, Object>> done = b.store.where("propertyMaintenanceRecord", r -> "已更换门锁芯".equals(r.get("remark")));
        await(() -> done.get(0).get("resultImgUrls") != null);

        RepairsOperationActivity screen = Robolectric.buildActivity(RepairsOperationActivity.class, order("2203")).setup().get();
        assertEquals("已更换门锁芯", text(screen, R.id.check_in_record_tv));
        // Reopening the order shows the check-in remark and one image in the nine-grid.
        assertEquals(1, ((NineGridView) screen.findViewById(R.id.check_in_img_view)).getChildCount());
    }

    /** Job 47: a finished order shows its check-in; employee, contact and reporter dial. */
    @Test
    public void viewsFinishedOrderAndCalls() {
        RepairsOperationActivity screen = Robolectric.buildActivity(RepairsOperationActivity.class, order("2204")).setup().get();
        // A finished order shows its check-in block and hides the operation buttons.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.check_in_record_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.operation_ll).getVisibility());
        assertEquals("已疏通下水道，建议加装过滤网。", text(screen, R.id.check_in_record_tv));
        click(screen.findViewById(R.id.employee_tel_tv));
        assertDialed("13800000004");
        click(screen.findViewById(R.id.contacts_tel_tv));
        assertDialed("13900000011");
        // For this order the contact and the reporter dial the same number.
        click(screen.findViewById(R.id.repair_man_tel_tv));
        assertDialed("13900000011");
    }
}
