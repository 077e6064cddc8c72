/*
 * Covers the fixed-vehicle screens of the parking module against a backend signed in as user 401
 * with role 301 in community 201 for each test. The list tests load four vehicles, search them by
 * keyword, filter them through a popup, and delete one after a confirmation dialog. The form tests
 * walk the add form through its checks in order, running each chooser screen through a helper that
 * feeds its result back to the form. They then open the detail screen from an id alone and edit a
 * vehicle, checking that fields not picked again are saved unchanged. Further tests show that a
 * balance of only a dot saves nothing and that an unknown id offers no edit.
 */
package com.fennotor.intellectualpropertyan.module.parking;

import static com.fennotor.intellectualpropertyan.AppHarness.click;
import static com.fennotor.intellectualpropertyan.AppHarness.row;
import static com.fennotor.intellectualpropertyan.module.parking.ParkingTest.popup;
import static com.fennotor.intellectualpropertyan.module.parking.ParkingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.module.parking.ui.FixedVehicleAddOrUpdateActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.FixedVehicleDetailActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.FixedVehiclesActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.VehicleChooseTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FixedVehiclesTest {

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
     * Taps the view and waits until the latest toast has exactly this text; success toasts are
     * awaited the same way.
     */
    private static void warns(Activity a, int id, String warning) {
        click(a.findViewById(id));
        AppHarness.await(() -> warning.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose whole text equals
     * the given text, or null if none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The loop condition ends at once for a view that is not a ViewGroup, so a leaf view
        // returns null after its own check.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the chooser the form opened, picks rows as a user would and returns its result. */
    private static Intent choose(Activity form, int... positions) {
        // This consumes the request the form just started, so the tap that opens the chooser must
        // come right before the call.
        Intent request = shadowOf(form).getNextStartedActivity();
        VehicleChooseTypeActivity chooser = Robolectric.buildActivity(VehicleChooseTypeActivity.class, request)
                .setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // The chooser's options load asynchronously, so no row is clicked until at least one
        // exists.
        AppHarness.await(() -> list.getAdapter().getItemCount() > 0);
        for (int p : positions) {
            click(row(list, p));
        }
        // When the submit button is shown it is tapped after the picks; otherwise the result left
        // by the row clicks is used as it is.
        if (chooser.findViewById(R.id.sumbit_tv).getVisibility() == View.VISIBLE) {
            click(chooser.findViewById(R.id.sumbit_tv));
        }
        Intent result = shadowOf(chooser).getResultIntent();
        // The form receives the chooser's result as RESULT_OK against its original request, as it
        // would on returning from the chooser.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void listsSearchesAndFiltersTheFixedVehicles() {
        FixedVehiclesActivity a = Robolectric.buildActivity(FixedVehiclesActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Four fixed vehicles exist at the start, and row 0 is checked for plate, type and source.
        AppHarness.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("粤A·12345", text(row(list, 0), R.id.license_tag_tv));
        assertEquals("月租车", text(row(list, 0), R.id.type_tv));
        assertEquals("后台添加", text(row(list, 0), R.id.source_tv));

        TextView keyword = a.findViewById(R.id.keyword_et);
        keyword.setText("李娜");
        // The keyword search runs on the IME search action; clearing the text alone brings all
        // four back without another action.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await(() -> list.getAdapter().getItemCount() == 1);
        keyword.setText("");
        AppHarness.await(() -> list.getAdapter().getItemCount() == 4);

        // monthly vehicles added in the back office whose permission ends in the second half of 2027
        click(a.findViewById(R.id.filter_tv));
        View pop = popup();
        RecyclerView types = pop.findViewById(R.id.vehicle_type_rv);
        RecyclerView sources = pop.findViewById(R.id.source_rv);
        // The popup's type and source lists load asynchronously, with nine types and two sources.
        AppHarness.await(() -> types.getAdapter().getItemCount() == 9 && sources.getAdapter().getItemCount() == 2);
        row(types, 1).performClick();
        row(sources, 0).performClick();
        ((TextView) pop.findViewById(R.id.endtime_tv)).setText("2027-07-01");
        ((TextView) pop.findViewById(R.id.endtime1_tv)).setText("2027-12-31");
        // The filter combines the picked type, the picked source and the end-date range, and it
        // matches one vehicle.
        click(pop.findViewById(R.id.two_btn));
        AppHarness.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("粤A·12345", text(row(list, 0), R.id.license_tag_tv));
    }

    @Test
    public void deletesAFixedVehicleAfterConfirming() {
        FixedVehiclesActivity a = Robolectric.buildActivity(FixedVehiclesActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        AppHarness.await(() -> list.getAdapter().getItemCount() == 4);
        List<String> announced = AppHarness.rowsAnnounced(list);
        // Row 1 is vehicle 3502, which the confirmed delete removes from the store.
        click(row(list, 1).findViewById(R.id.delete_btn));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(b.store.find("parkingLotVehicle", "3502"));
        assertEquals(3, list.getAdapter().getItemCount());
        // The recorded announcements hold exactly one entry, with the value shown.
        assertEquals(Arrays.asList("-1,1"), announced);
    }

    @Test
    public void addsAFixedVehicleOnceItsChecksPass() {
        // Started with an empty intent, the form opens in add mode, as its title shows.
        FixedVehicleAddOrUpdateActivity a = Robolectric.buildActivity(FixedVehicleAddOrUpdateActivity.class,
                new Intent()).setup().get();
        assertEquals("添加车辆", text(a.getWindow().getDecorView(), R.id.title_tv));
        warns(a, R.id.submit_btn, "车牌不能为空");
        type(a, R.id.license_tag_et, "粤A1234");
        // A six-character plate fails the format check, while the seven-character plate typed next
        // passes it.
        warns(a, R.id.submit_btn, "车牌格式错误");
        type(a, R.id.license_tag_et, "粤A54321");
        warns(a, R.id.submit_btn, "请选择车辆类型");

        click(a.findViewById(R.id.parking_type_tv));
        // the vehicle types offered for fixed vehicles: monthly, free and stored-value
        Intent type = choose(a, 0);
        assertEquals("月租车", text(a.getWindow().getDecorView(), R.id.parking_type_tv));
        // The first chooser row is the monthly type, and the chooser's returned intent carries
        // flag 1.
        assertEquals(1, type.getIntExtra("flag", 0));
        warns(a, R.id.submit_btn, "请选择车道");

        click(a.findViewById(R.id.parking_lot_name_tv));
        choose(a, 0);
        click(a.findViewById(R.id.lane_tv));
        // The lane chooser's request carries garage 3101, taken from the parking lot picked just
        // before.
        assertEquals("3101", shadowOf(a).peekNextStartedActivity().getStringExtra("PARKING_GARAGE_ID"));
        choose(a, 0, 1);
        // Both picked lanes are shown joined by a comma, and they are saved below as lane numbers
        // 3302,3303.
        assertEquals("B1车库入口,B1车库出口", text(a.getWindow().getDecorView(), R.id.lane_tv));
        warns(a, R.id.submit_btn, "请输入车主姓名");

        // an end date that is not after the start is refused
        click(a.findViewById(R.id.endtime_tv));
        // Confirming the date dialog as it opened gives an end date that is not after the start
        // date, which is refused with a toast.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("结束日期须晚于开始日期", ShadowToast.getTextOfLatestToast());

        type(a, R.id.owner_name_et, "陈晨");
        type(a, R.id.owner_tel_et, "13500135005");
        warns(a, R.id.submit_btn, "添加成功");
        // The new record is found by plate, and the first match is taken.
        Map<String, Object> added = b.store.where("parkingLotVehicle", r -> "粤A54321".equals(r.get("plateNumber"))).get(0);
        // The stored type is compared as the long 1.
        assertEquals(1L, added.get("parkingType"));
        assertEquals("3302,3303", added.get("allowedParkingSystemLaneNos"));
        assertEquals("3101", added.get("parkingGarageId"));
        assertEquals("陈晨", added.get("ownerName"));
    }

    /** Opens the detail screen for a fixed vehicle given by its id alone. */
    private static FixedVehicleDetailActivity openDetail(String id) {
        // Only the id is set; the detail screen fetches the rest of the vehicle from the backend.
        ParkingLotVehicle vehicle = new ParkingLotVehicle();
        vehicle.setId(id);
        return Robolectric.buildActivity(FixedVehicleDetailActivity.class,
                new Intent().putExtra("vehicle", vehicle)).setup().get();
    }

    @Test
    public void showsAFixedVehicleAndEditsItKeepingWhatWasNotRepicked() {
        FixedVehicleDetailActivity detail = openDetail("3504");
        View root = detail.getWindow().getDecorView();
        AppHarness.await(() -> "李娜".equals(text(root, R.id.inhabitant_name_tv)));
        assertEquals("粤A·66666", text(root, R.id.license_tag_tv));
        assertEquals("2027-06-30", text(root, R.id.endtime_tv));
        assertEquals("B1-003", text(root, R.id.carport_id_tv));
        click(detail.findViewById(R.id.inhabitant_tel_tv));
        // The dialer intent is read from the application's started activities, not from the detail
        // screen's.
        assertEquals("tel:13700137004", shadowOf(detail.getApplication()).getNextStartedActivity().getDataString());

        click(detail.findViewById(R.id.update_ib));
        // The edit form is built from the intent the detail screen started, so it opens in edit
        // mode with the loaded vehicle's lanes filled in.
        FixedVehicleAddOrUpdateActivity edit = Robolectric.buildActivity(FixedVehicleAddOrUpdateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("编辑车辆", text(edit.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("B1车库入口,B1车库出口", text(edit.getWindow().getDecorView(), R.id.lane_tv));
        type(edit, R.id.owner_tel_et, "13700137999");
        warns(edit, R.id.submit_btn, "修改成功");
        Map<String, Object> saved = b.store.get("parkingLotVehicle", "3504");
        assertEquals("13700137999", saved.get("ownerTelephone"));
        // Only the phone was changed; type, parking id, garage and lanes are saved as they were
        // loaded.
        assertEquals(1L, saved.get("parkingType"));
        assertEquals("3206", saved.get("parkingId"));
        assertEquals("3101", saved.get("parkingGarageId"));
        assertEquals("3302,3303", saved.get("allowedParkingSystemLaneNos"));
    }

    @Test
    public void aBalanceOfJustADotLeavesTheEditOpenAndSavesNothing() {
        FixedVehicleDetailActivity detail = openDetail("3504");
        AppHarness.await(() -> "李娜".equals(text(detail.getWindow().getDecorView(), R.id.inhabitant_name_tv)));
        click(detail.findViewById(R.id.update_ib));
        FixedVehicleAddOrUpdateActivity edit = Robolectric.buildActivity(FixedVehicleAddOrUpdateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // A balance of a single dot, with a valid phone, must not reach the save.
        type(edit, R.id.balance_et, ".");
        type(edit, R.id.owner_tel_et, "13700137999");
        click(edit.findViewById(R.id.submit_btn));
        // settle lets pending work run before the checks, since here nothing is expected to arrive
        // that a wait could watch for.
        AppHarness.settle();
        assertFalse(edit.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The stored phone still holds its loaded value, so nothing was saved.
        assertEquals("13700137004", b.store.get("parkingLotVehicle", "3504").get("ownerTelephone"));
    }

    @Test
    public void aVehicleThatCannotBeLoadedIsToldAndOffersNoEdit() {
        // Id 3599 is not in the store, so the detail load fails and its error code and message are
        // shown in a toast.
        FixedVehicleDetailActivity detail = openDetail("3599");
        AppHarness.await(() -> "错误代码：404，错误信息：记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.update_ib));
        // Once the load has failed, the edit button starts no form, and the detail screen stays
        // open.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }
}
