/*
 * Exercises the shared-parking management screens under Robolectric against a backend that is
 * started and signed in before each test and stopped after it. Tests seed or alter rows through
 * the backend's store, build a screen and wait with AppHarness.await for its asynchronous load.
 * They then check labels, list sizes, started intents and the rows the screens wrote back. The row
 * helper lays out a RecyclerView so its view holders exist before a row is clicked or read.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking;

import static com.fennotor.intellectualpropertyan.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Earnings;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingRecordsActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedAuditActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedAuditDetailActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedCarportActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedEarningsActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedEarningsDetailActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingManageActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingOrdersActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

/** Shared-parking management: the hub, earnings, sharing applications and shared carports. */
@RunWith(RobolectricTestRunner.class)
public class SharedManageTest {

    /**
     * Backend for the current test. Its store is edited before screens are built and read
     * afterwards to see what they wrote.
     */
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
     * Takes a root View rather than an Activity, so the same helper reads both a screen's decor
     * view and a single list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null until the list has been measured and laid out,
     * so a fixed 1080 by 1920 layout runs first.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A share the community earned just now (the seed's are older). */
    private void earnedToday(String orderId, double amount) {
        // Inserts an income row with the given amount. Because it is inserted now, it counts
        // toward today's earnings, which show with two decimals, for example 8.5 as 8.50.
        b.store.insert("accountDetail", Store.row("ownerId", "201", "income", 1L, "changeAmount", amount, "orderId", orderId, "remark", "共享分成"));
    }

    @Test
    public void hubShowsTodaysCountAndEarningsAndOpensItsScreens() {
        // This makes 8.5 the only earning dated today and 4102 the only order moved to today, so
        // the hub should show 8.50 and 1.
        earnedToday("4104", 8.5);
        b.store.find("parkingSharingOrder", "4102").put("begainTime", System.currentTimeMillis());
        SharedParkingManageActivity hub = Robolectric.buildActivity(SharedParkingManageActivity.class).setup().get();
        View root = hub.getWindow().getDecorView();
        AppHarness.await(() -> text(root, R.id.record_count_tv).equals("1") && text(root, R.id.today_earnings_tv).equals("8.50"));

        // The two arrays are parallel: clicking entries[i] must start screens[i]. Each
        // getNextStartedActivity consumes its intent, so every check sees only its own click.
        int[] entries = {R.id.earnings_rl, R.id.parking_record_rl, R.id.audit_rl, R.id.shared_parking_rl, R.id.record_count_rl};
        Class<?>[] screens = {SharedEarningsActivity.class, ParkingRecordsActivity.class, SharedAuditActivity.class,
                SharedCarportActivity.class, SharedParkingOrdersActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(hub.findViewById(entries[i]));
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void earningsListTodaysTotalAndDetail() {
        // No order with id 4999 exists, which is why row 0 later opens without an order.
        earnedToday("4999", 8.5);
        SharedEarningsActivity earnings = Robolectric.buildActivity(SharedEarningsActivity.class).setup().get();
        RecyclerView list = earnings.findViewById(R.id.recycler_view);
        // income rows only (the withdrawal is left out); the label sums today's alone
        AppHarness.await(() -> list.getAdapter().getItemCount() == 4 && text(earnings.getWindow().getDecorView(), R.id.today_earnings_tv).equals("8.50"));
        // Row 0 shows the share just inserted, so the newest entry is listed first.
        assertEquals("+8.50", text(row(list, 0), R.id.money_tv));

        // Row 2 is the seed earning 4201, which belongs to order 4104.
        click(row(list, 2));
        AppHarness.await(() -> shadowOf(earnings).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(earnings).getNextStartedActivity();
        assertEquals("4201", ((Earnings) detailIntent.getSerializableExtra("earnings")).getId());
        SharedEarningsDetailActivity detail = Robolectric.buildActivity(SharedEarningsDetailActivity.class, detailIntent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("+4.50", text(root, R.id.balance_tv));
        assertEquals("共享分成", text(root, R.id.type_tv));
        assertEquals("4104", text(root, R.id.order_id_tv));
        assertEquals("预约车位", text(root, R.id.order_type_tv));
        assertEquals("粤A·55501", text(root, R.id.license_tag_tv));
        assertEquals("翠湖花园地下一层车库", text(root, R.id.parking_lot_name_tv));
        assertEquals("1栋·B1-001", text(root, R.id.carport_id_tv));

        // a share whose order is gone still opens, with the earning alone and the error shown
        click(row(list, 0));
        AppHarness.await(() -> shadowOf(earnings).peekNextStartedActivity() != null);
        Intent alone = shadowOf(earnings).getNextStartedActivity();
        // With the order lookup failing, the detail intent carries no order, and a not-found toast
        // is shown instead.
        assertEquals(null, alone.getSerializableExtra("sharedParkingOrder"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("订单不存在"));
    }

    @Test
    public void sharingApplicationsByTabApproveAndRejectWithOpinion() {
        SharedAuditActivity audits = Robolectric.buildActivity(SharedAuditActivity.class).setup().get();
        TabLayout tabs = audits.findViewById(R.id.toolbar_tab);
        assertEquals("待审核", tabs.getTabAt(0).getText());
        List<RecyclerView> lists = new ArrayList<>();
        // Collects one list per tab fragment, in fragment order, so lists.get(0) is the first
        // tab's list.
        audits.getSupportFragmentManager().getFragments().forEach(f -> lists.add(f.getView().findViewById(R.id.recycler_view)));
        // The seed holds one pending application and three already-audited ones.
        AppHarness.await(() -> lists.get(0).getAdapter().getItemCount() == 1 && lists.get(1).getAdapter().getItemCount() == 3);

        click(row(lists.get(0), 0));
        Intent detailIntent = shadowOf(audits).getNextStartedActivity();
        assertEquals("4003", ((SharedParking) detailIntent.getSerializableExtra("sharedParking")).getId());
        SharedAuditDetailActivity detail = Robolectric.buildActivity(SharedAuditDetailActivity.class, detailIntent).setup().get();
        View root = detail.getWindow().getDecorView();
        AppHarness.await(() -> text(root, R.id.time_bucket_tv).equals("00:00——23:59"));
        // Each weekday label is shown only if the application covers that day. This one includes
        // Saturday but not Monday.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.saturday_tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.monday_tv).getVisibility());
        assertEquals("5.00元/小时", text(root, R.id.hourly_price_tv));
        assertEquals("G-001", text(root, R.id.carpot_id_tv));
        assertEquals("粤A88803", text(root, R.id.license_tag_tv));
        // The two-button row appears while the application is pending.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.operation_two_ll).getVisibility());

        // reject: the opinion is written on the common reply screen, a blank one is not sent
        click(detail.findViewById(R.id.one_btn));
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonReplyActivity.class.getName(), replyIntent.getComponent().getClassName());
        // The flag tells the shared reply screen which kind of record it is answering.
        assertEquals("sharedParking", replyIntent.getStringExtra("flag"));
        CommonReplyActivity reply = Robolectric.buildActivity(CommonReplyActivity.class, replyIntent).setup().get();
        ((EditText) reply.findViewById(R.id.reason_et)).setText("  ");
        click(reply.findViewById(R.id.operation_btn));
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.reason_et)).setText("车位信息不符");
        click(reply.findViewById(R.id.operation_btn));
        AppHarness.await(() -> shadowOf(reply).peekNextStartedActivity() != null);
        // After sending, the reply screen starts the audit list with the int extra id set to 1.
        Intent back = shadowOf(reply).getNextStartedActivity();
        assertEquals(SharedAuditActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("id", -1));
        Map<String, Object> sharing = b.store.find("parkingSharing", "4003");
        // A rejection stores status 2 together with the opinion text.
        assertEquals(2L, sharing.get("status"));
        assertEquals("车位信息不符", sharing.get("opinion"));

        // approve, once the lists the rejection reloads are in and the application is back in review
        AppHarness.settle();
        sharing.put("status", 0L);
        click(detail.findViewById(R.id.two_btn));
        AppHarness.settle();
        // Approval stores status 1.
        assertEquals(1L, b.store.find("parkingSharing", "4003").get("status"));
        // its idle carport is now shared
        assertEquals("1", String.valueOf(b.store.find("parking", "3203").get("useStatus")));
        // the lists reload: nothing pending is left, the approved one is audited
        AppHarness.await(() -> lists.get(1).getAdapter().getItemCount() == 4 && lists.get(0).getVisibility() == View.GONE);
    }

    @Test
    public void sharedCarportsByTabWithCounts() {
        SharedCarportActivity carports = Robolectric.buildActivity(SharedCarportActivity.class).setup().get();
        TabLayout tabs = carports.findViewById(R.id.toolbar_tab);
        // Each tab title carries its count: 4 in all, 2 in use and 2 idle. contentEquals is used
        // because getText returns a CharSequence.
        AppHarness.await(() -> "全部(4)".contentEquals(tabs.getTabAt(0).getText()) && "使用中(2)".contentEquals(tabs.getTabAt(1).getText())
                && "空闲中(2)".contentEquals(tabs.getTabAt(2).getText()));
        assertEquals("共享车位", ((TextView) carports.findViewById(R.id.title_tv)).getText().toString());
        // Fragment 1 backs the in-use tab.
        View inUsePage = carports.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView inUse = inUsePage.findViewById(R.id.recycler_view);
        assertEquals(2, inUse.getAdapter().getItemCount());
        assertEquals("已开启共享", text(row(inUse, 0), R.id.is_shared_tv));

        // the shared cars leave: a refresh of the in-use tab empties it and its count
        b.store.where("parking", p -> "4".equals(Store.str(p.get("useStatus")))).forEach(p -> p.put("useStatus", 1L));
        SmartRefreshLayout refresh = inUsePage.findViewById(R.id.smartRefreshLayout);
        // autoRefresh returns true only when a refresh actually starts. That refresh reloads both
        // the list and the tab's count.
        assertTrue(refresh.autoRefresh());
        AppHarness.await(() -> "使用中(0)".contentEquals(tabs.getTabAt(1).getText()));
        assertEquals(0, inUse.getAdapter().getItemCount());
    }
}
