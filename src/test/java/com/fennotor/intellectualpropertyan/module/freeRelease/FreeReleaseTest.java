/*
 * Drives the parking free-release screens under Robolectric: finding a car in the park by its
 * plate, applying a coupon to its parking record, and listing the day's discount records. Each
 * test starts a backend and signs in with fixed ids before any screen is built, and stops the
 * backend afterwards. Results are read from toasts, from the intents a screen starts, and from the
 * backend store. In the store, applying a coupon lowers the record's payment and the coupon
 * order's count.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease;

import static com.fennotor.intellectualpropertyan.AppHarness.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.module.freeRelease.ui.DiscountRecordsActivity;
import com.fennotor.intellectualpropertyan.module.freeRelease.ui.FreeReleaseActivity;
import com.fennotor.intellectualpropertyan.module.freeRelease.ui.FreeReleaseQueryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FreeReleaseTest {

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
     * Looks the view up on the given screen and clicks it through the harness, so tests can name
     * views by id alone.
     */
    private static void click(Activity a, int id) {
        AppHarness.click(a.findViewById(id));
    }

    /** Searches a plate and returns the intent of the screen it opens (null when none). */
    private Intent search(FreeReleaseQueryActivity a, String plate, String warning) {
        ((TextView) a.findViewById(R.id.et_license_tag)).setText(plate);
        click(a, R.id.btn_search);
        // With a warning, this waits until that toast is the latest one. Without one nothing is
        // awaited, so the started intent may not have arrived yet.
        if (warning != null) {
            AppHarness.await(() -> warning.equals(ShadowToast.getTextOfLatestToast()));
        }
        // getNextStartedActivity removes the intent it returns, so a later check sees only intents
        // started after this search.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void findsACarInTheParkByPlate() {
        FreeReleaseQueryActivity a = Robolectric.buildActivity(FreeReleaseQueryActivity.class).setup().get();
        // A touch with action 0, which is ACTION_DOWN, on the plate field is enough to make
        // parent_view visible.
        a.findViewById(R.id.et_license_tag).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.parent_view).getVisibility());

        // Three rejected searches in order: a blank plate, one too short to be a plate, and a
        // well-formed plate with no in-park record. Each is checked only by its toast.
        search(a, " ", "车牌不能为空");
        search(a, "粤A1", "车牌格式错误");
        search(a, "粤Z99999", "未查到该车在场记录");
        // 粤A12345 left once (2019) and is in the park now: the in-park record is the one found
        ((TextView) a.findViewById(R.id.et_license_tag)).setText("粤A12345");
        click(a, R.id.btn_search);
        // The lookup answers asynchronously. The started intent is peeked at, which leaves it
        // queued, until it appears, and then it is taken.
        AppHarness.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FreeReleaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3601", ((ParkingRecord) next.getSerializableExtra("parkingRecord")).getId());

        // The end-title link opens the discount records screen.
        click(a, R.id.tv_end_title);
        assertEquals(DiscountRecordsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Searches 粤B12345 and opens the coupon screen the search leads to. */
    private static FreeReleaseActivity openCoupons() {
        // Plate 粤B12345 leads to parking record 3602, whose fee and coupons the tests below check.
        FreeReleaseQueryActivity q = Robolectric.buildActivity(FreeReleaseQueryActivity.class).setup().get();
        ((TextView) q.findViewById(R.id.et_license_tag)).setText("粤B12345");
        click(q, R.id.btn_search);
        AppHarness.await(() -> shadowOf(q).peekNextStartedActivity() != null);
        FreeReleaseActivity a = Robolectric.buildActivity(FreeReleaseActivity.class,
                shadowOf(q).getNextStartedActivity()).setup().get();
        return a;
    }

    @Test
    public void appliesTheChosenCouponToTheRecord() {
        // The type is changed before the screen loads, so the grid reads the altered order.
        b.store.get("cardOrder", "3751").put("cardType", 1); // 0 and 1 are both vouchers
        FreeReleaseActivity a = openCoupons();
        // Before any coupon, the record owes 15.00 for a stay of 2 hours 30 minutes.
        assertEquals("15.00元", ((TextView) a.findViewById(R.id.tv_no_pay_fee)).getText().toString());
        assertEquals("2小时30分钟", ((TextView) a.findViewById(R.id.tv_stay_time)).getText().toString());
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // usable coupons only: the empty and the expired orders are left out
        AppHarness.await(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("￥10.00", ((TextView) row(grid, 0).findViewById(R.id.tv_name)).getText().toString());

        // Submitting with no coupon picked is refused with a toast, and nothing is applied.
        click(a, R.id.btn_sumbit);
        AppHarness.await(() -> "请选择优惠券".equals(ShadowToast.getTextOfLatestToast()));

        // Picks the first coupon, worth 10.00, and enters a remark in the dialog that the
        // add-remark link opens; the positive button keeps the remark.
        row(grid, 0).performClick();
        click(a, R.id.tv_add_remark);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input)).setText("业主访客");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        click(a, R.id.btn_sumbit);
        AppHarness.await(() -> "车辆已优惠".equals(ShadowToast.getTextOfLatestToast()));

        // After submit the record owes 15.00 - 10.00 = 5.00 and carries the remark. Order 3751's
        // count drops by one, from 5 to 4; the refresh test sees 5 when nothing is applied.
        Map<String, Object> record = b.store.get("parkingRecord", "3602");
        assertEquals(5.0, ((Number) record.get("needPayment")).doubleValue(), 0.001);
        assertEquals("业主访客", record.get("remark"));
        assertEquals(4L, ((Number) b.store.get("cardOrder", "3751").get("count")).longValue());
        assertTrue(a.isFinishing());
    }

    @Test
    public void listsTodaysDiscountRecordsByPlateAndType() {
        // Adds two uses: a type 0 voucher on record 3602 and a type 2 coupon on record 3603. With
        // the default window of today to today, these two are the rows the screen lists.
        b.store.insert("cardUse", Store.row("cardOrderId", "3751", "cardProductId", "3701", "cardType", 0,
                "parkingRecordId", "3602", "parkingLotId", "201", "distributorId", "201", "useStatus", 1));
        b.store.insert("cardUse", Store.row("cardOrderId", "3752", "cardProductId", "3702", "cardType", 2,
                "parkingRecordId", "3603", "parkingLotId", "201", "distributorId", "201", "useStatus", 1));
        DiscountRecordsActivity a = Robolectric.buildActivity(DiscountRecordsActivity.class, new Intent()).setup().get();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today + "--" + today, ((TextView) a.findViewById(R.id.tv_choose_time)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // the 2019 record is outside today's window
        AppHarness.await(() -> list.getAdapter().getItemCount() == 2);

        EditText keyword = a.findViewById(R.id.et_keyword);
        keyword.setText("粤C");
        // The keyword takes effect through the IME search action, not through typing, so each text
        // change is followed by onEditorAction.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("粤C54321", ((TextView) row(list, 0).findViewById(R.id.tv_license_tag)).getText().toString());

        // An empty keyword searches again and restores both rows before the type filter is tried.
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await(() -> list.getAdapter().getItemCount() == 2);
        // The filter opens a popup; choosing voucher and confirming leaves only the type 0 use,
        // shown with its ¥10.00 value.
        click(a, R.id.iv_filter);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.rdobtn_voucher).performClick();
        pop.findViewById(R.id.btn_confirm).performClick();
        AppHarness.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("￥10.00", ((TextView) row(list, 0).findViewById(R.id.tv_discount_type)).getText().toString());
    }
    @Test
    public void aRefreshDropsTheSelectedCouponSoNoneIsApplied() {
        // Picking a coupon and then refreshing must clear the pick. The submit is then refused as
        // if none were chosen, and order 3751 keeps its count of 5.
        FreeReleaseActivity a = openCoupons();
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        AppHarness.await(() -> grid.getAdapter().getItemCount() == 3);
        row(grid, 0).performClick();

        SmartRefreshLayout refresh = a.findViewById(R.id.smartRefreshLayout);
        // autoRefresh returns true when it starts a refresh, and the state returning to None means
        // the refresh has finished.
        assertTrue(refresh.autoRefresh());
        AppHarness.await(() -> refresh.getState() == RefreshState.None);
        click(a, R.id.btn_sumbit);
        AppHarness.await(() -> "请选择优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5L, ((Number) b.store.get("cardOrder", "3751").get("count")).longValue());
    }
}
