/*
 * Drives the parking screens under Robolectric against a backend that is started and signed in
 * before each test and stopped after it. Each test may first seed or edit rows in the backend's
 * store, then builds one activity and waits with AppHarness.await until its asynchronous loads
 * fill the lists. It then reads row text and follows clicks into the intent the activity starts
 * next. The static helpers text and popup have package access, so other tests in this package can
 * use them to read a label and the content of the newest popup window.
 */
package com.fennotor.intellectualpropertyan.module.parking;

import static com.fennotor.intellectualpropertyan.AppHarness.click;
import static com.fennotor.intellectualpropertyan.AppHarness.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Parking;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.module.parking.ui.CarportDetailActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.FixedVehiclesActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingManageActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingRecordsActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.VehicleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

    /**
     * Set in setUp before every test and stopped in tearDown after it; tests edit its store
     * directly to build the cases they need.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        // Signs in before any screen is built, so the screens' backend requests run under this
        // session.
        AppHarness.signIn(b, "401", "301", "201");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Reads the text of the TextView with this id under parent; a missing id gives a
     * NullPointerException and a view that is not a TextView gives a ClassCastException.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the content of the latest popup window the application shadow recorded, so after
     * several popups it is the last one opened; the statistics, garage, floor and filter popups
     * are all read through it.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Pops the next started intent from the activity's shadow, so each click that starts a screen
     * must be matched by exactly one call; a second call for the same click sees the following
     * intent or null.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theHubOpensVehiclesCarportsFixedVehiclesAndRecords() {
        // setup() creates, starts, resumes and shows the activity, so its views and click handlers
        // exist before they are clicked.
        ParkingManageActivity a = Robolectric.buildActivity(ParkingManageActivity.class).setup().get();
        assertEquals("停车管理", text(a.getWindow().getDecorView(), R.id.title_tv));
        click(a.findViewById(R.id.parking_vehicle_rl));
        // The hub opens the same list screen for vehicles and for carports, told apart by the int
        // extra flag: 1 for vehicles, 2 for carports, the values the next two tests start
        // ParkingActivity with.
        assertEquals(1, next(a).getIntExtra("flag", 0));
        click(a.findViewById(R.id.parking_carport_manage_rl));
        assertEquals(2, next(a).getIntExtra("flag", 0));
        click(a.findViewById(R.id.parking_fixed_vehicle_rl));
        assertEquals(FixedVehiclesActivity.class.getName(), next(a).getComponent().getClassName());
        click(a.findViewById(R.id.parking_record_rl));
        assertEquals(ParkingRecordsActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void listsTheVehiclesInTheParkByTypeWithTheirStatistics() {
        ParkingActivity a = Robolectric.buildActivity(ParkingActivity.class,
                new Intent().putExtra("flag", 1)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        RecyclerView chips = a.findViewById(R.id.recycler_view_status);
        // Both the vehicle list and the type chips load asynchronously, so the test waits for the
        // store's five vehicles and ten chips before reading either.
        AppHarness.await(() -> list.getAdapter().getItemCount() == 5 && chips.getAdapter().getItemCount() == 10);

        assertEquals("临时车", text(row(chips, 1), R.id.name_tv));
        // Selecting the second chip reloads the list with only that type, which leaves two rows.
        row(chips, 1).performClick();
        AppHarness.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("粤B·12345", text(row(list, 0), R.id.license_tag_tv));

        // The statistics button opens a popup listing a count per type; its first row pairs 2 with
        // the same type the chip selected, matching the two rows the chip left.
        click(a.findViewById(R.id.statistics_ib));
        RecyclerView counts = popup().findViewById(R.id.recycler_view);
        AppHarness.await(() -> counts.getAdapter().getItemCount() == 3);
        assertEquals("在场车辆统计", text(popup(), R.id.title_tv));
        assertEquals("2", text(row(counts, 0), R.id.count_tv));
        assertEquals("临时车", text(row(counts, 0), R.id.content_tv));

        // A vehicle row starts the detail screen with its ParkingRecord as the serializable extra
        // parkingRecord; 3602 is the id of the first filtered row.
        click(row(list, 0));
        Intent detail = next(a);
        assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3602", ((ParkingRecord) detail.getSerializableExtra("parkingRecord")).getId());
    }

    @Test
    public void listsCarportsByGarageFloorAndStatus() {
        // B1-001 is shared all day every day, with a car in it since 2024; B1-003 is shared from an
        // hour ago to an hour ahead every day, with no car in it
        long now = System.currentTimeMillis(), hour = 3600000;
        // HH:mm in the default time zone; the sharing window is built around now, so the car-free
        // carport falls inside it when the test runs.
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        // Segment 4011 is made all-day and 4014 gets a begin and end one hour either side of now.
        b.store.get("parkingSharingWeekTime", "4011").put("allDay", 1);
        b.store.get("parkingSharingWeekTime", "4014").putAll(Store.row("beginTime", hm.format(now - hour), "endTime", hm.format(now + hour)));
        // Adds week rows 6 and 7 linking each sharing let to its segment, next to whatever week
        // rows the store already holds.
        for (long week = 6; week <= 7; week++) {
            b.store.insert("parkingSharingWeek", Store.row("parkingSharingId", "4001", "parkingSharingTimeSegmentId", "4011", "week", week));
            b.store.insert("parkingSharingWeek", Store.row("parkingSharingId", "4004", "parkingSharingTimeSegmentId", "4014", "week", week));
        }
        // These edits come before the activity is built because it loads its lists during setup.
        b.store.get("parkingRecord", "3603").put("parkStatus", 1);
        b.store.get("parking", "3206").put("useStatus", 1);
        // D-001 is marked shared with no sharing let, so it comes without a remark
        b.store.get("parking", "3204").put("useStatus", 1);
        // flag 2 puts the list screen in carport mode, with garage and floor choice in its title.
        ParkingActivity a = Robolectric.buildActivity(ParkingActivity.class,
                new Intent().putExtra("flag", 2)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        RecyclerView chips = a.findViewById(R.id.recycler_view_status);
        // the ground carports first, once the garages are in
        AppHarness.await(() -> list.getAdapter().getItemCount() == 2 && chips.getAdapter().getItemCount() == 6
                && "地面".equals(text(a.getWindow().getDecorView(), R.id.title2_tv)));
        // The first ground carport has no car and no sharing remark, so its plate slot shows the
        // dash placeholder.
        assertEquals("D-001", text(row(list, 0), R.id.carport_id_tv));
        assertEquals("-----", text(row(list, 0), R.id.license_tag_tv));

        // Clicking the garage title opens a garage popup; choosing its second row loads that
        // garage's floors.
        click(a.findViewById(R.id.title2_tv));
        RecyclerView garages = popup().findViewById(R.id.recycler_view);
        assertEquals("地下一层车库", text(row(garages, 1), R.id.parking_lot_name_tv));
        row(garages, 1).performClick();
        // its floors open and the first (B1) is chosen
        AppHarness.await(() -> list.getAdapter().getItemCount() == 3);
        // Once a garage is chosen the newest popup's content is the floor list itself, a
        // RecyclerView, hence the cast instead of a findViewById.
        assertEquals("B1", text(row((RecyclerView) popup(), 0), R.id.fooler_tv));
        assertEquals("地下一层车库", text(a.getWindow().getDecorView(), R.id.title2_tv));
        assertEquals("B1-001", text(row(list, 0), R.id.carport_id_tv));
        assertEquals("粤B66688", text(row(list, 0), R.id.license_tag_tv));
        // The occupied carport keeps its timeout row hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.timeout_rl).getVisibility());
        assertEquals("B1-003", text(row(list, 2), R.id.carport_id_tv));
        // A free shared carport shows its sharing window as begin-end in place of a plate, in the
        // same HH:mm format seeded above.
        assertEquals(hm.format(now - hour) + "-" + hm.format(now + hour), text(row(list, 2), R.id.license_tag_tv));

        // The second status chip narrows the floor to the single free carport B1-002.
        row(chips, 1).performClick();
        AppHarness.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("B1-002", text(row(list, 0), R.id.carport_id_tv));
        assertEquals("空闲", text(row(list, 0), R.id.carport_status_tv));

        click(row(list, 0));
        // Carport rows pass a Parking under the extra parking, while vehicle rows pass a
        // ParkingRecord.
        assertEquals("3202", ((Parking) next(a).getSerializableExtra("parking")).getId());
    }

    @Test
    public void showsASharedCarsDetailWithOwnersAndSharing() {
        // Only the id is set; the plate, type, carport and sharing shown below are not set here
        // and appear after the screen loads, hence the await.
        ParkingRecord record = new ParkingRecord();
        record.setId("3603");
        VehicleDetailActivity a = Robolectric.buildActivity(VehicleDetailActivity.class,
                new Intent().putExtra("parkingRecord", record)).setup().get();
        View root = a.getWindow().getDecorView();
        AppHarness.await(() -> a.findViewById(R.id.shared_info_ll).getVisibility() == View.VISIBLE);
        assertEquals("粤C·54321", text(root, R.id.license_tag_tv));
        assertEquals("共享时租车", text(root, R.id.vehicle_type_tv));
        assertEquals("翠湖花园地下一层车库-1B1-003", text(root, R.id.carport_id_tv));
        // The shared time frame and weekday labels come from record 3603's sharing: Friday shows
        // and Saturday is hidden.
        assertEquals("08:00-18:00", text(root, R.id.shared_time_frame_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.friday_tv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.saturday_tv).getVisibility());
        // Owners are paged in a ViewPager with one page; that page's views come later, so the name
        // field is awaited before it is read.
        ViewPager owners = a.findViewById(R.id.container_pager);
        assertEquals(1, owners.getAdapter().getCount());
        AppHarness.await(() -> root.findViewById(R.id.inhabitant_name_tv) != null);
        assertEquals("李娜", text(root, R.id.inhabitant_name_tv));
    }

    @Test
    public void showsACarportInUseWithItsCarOwnersAndSharing() {
        // As above, only the id is passed and the screen fills the rest after loading.
        Parking parking = new Parking();
        parking.setId("3206");
        CarportDetailActivity a = Robolectric.buildActivity(CarportDetailActivity.class,
                new Intent().putExtra("parking", parking)).setup().get();
        View root = a.getWindow().getDecorView();
        AppHarness.await(() -> a.findViewById(R.id.shared_info_ll).getVisibility() == View.VISIBLE);
        assertEquals("地下一层车库·B1-003", text(root, R.id.carport_id_tv));
        assertEquals("平面车位", text(root, R.id.carport_type_tv));
        // A carport in use hides its status row and shows its car's plate and sharing period
        // instead.
        assertEquals(View.GONE, a.findViewById(R.id.status_rl).getVisibility());
        assertEquals("粤C54321", text(root, R.id.license_tag_tv));
        assertEquals("2026-01-01-2027-12-31", text(root, R.id.share_time_tv));
        AppHarness.await(() -> root.findViewById(R.id.inhabitant_name_tv) != null);
        assertEquals("13700137004", text(root, R.id.inhabitant_tel_tv));

        // a free carport shows its status instead of a car
        parking.setId("3202");
        // A second activity is built for the free carport; the first one is left as it is.
        CarportDetailActivity free = Robolectric.buildActivity(CarportDetailActivity.class,
                new Intent().putExtra("parking", parking)).setup().get();
        AppHarness.await(() -> "空闲".equals(text(free.getWindow().getDecorView(), R.id.status_tv)));
        // A free carport hides the whole car info block.
        assertEquals(View.GONE, free.findViewById(R.id.carport_info_ll).getVisibility());
    }

    @Test
    public void listsParkingRecordsByPlateAndTimeFrame() {
        // one car entered just now, the others before this year
        b.store.table("parkingRecord").forEach(r -> r.put("enterTime", 1546300800000L + Long.parseLong((String) r.get("id"))));
        // Every other record's enterTime was set to a fixed past instant plus its numeric id, so
        // 3602 is the only record a today filter keeps.
        b.store.get("parkingRecord", "3602").put("enterTime", System.currentTimeMillis());
        ParkingRecordsActivity a = Robolectric.buildActivity(ParkingRecordsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The wait covers both the title text and the five rows, so both loads are done before
        // anything is read.
        AppHarness.await(() -> ((TextView) a.findViewById(R.id.title_tv)).length() > 0 && list.getAdapter().getItemCount() == 5);
        assertEquals("粤B·12345", text(row(list, 0), R.id.license_tag_tv));

        TextView keyword = a.findViewById(R.id.keyword_et);
        // The text is set and then the IME search action is fired on the field, as a search key
        // press would; two records match that plate.
        keyword.setText("粤A12345");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("已离场", text(row(list, 0), R.id.order_status_tv));
        // Clearing the keyword brings back all five rows without a search action, so the screen
        // reacts to the text change itself.
        keyword.setText("");
        AppHarness.await(() -> list.getAdapter().getItemCount() == 5);

        // today only
        click(a.findViewById(R.id.filtrate_ib));
        // The first time option in the filter popup is the today choice, and two_btn confirms it,
        // leaving only record 3602.
        row(popup().findViewById(R.id.time_rv), 0).performClick();
        click(popup().findViewById(R.id.two_btn));
        AppHarness.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("粤B·12345", text(row(list, 0), R.id.license_tag_tv));
    }
}
