/*
 * Drives the building and unit screens under Robolectric as a user would: opening the list,
 * tapping rows found by their visible text, filling forms and answering dialogs. It then checks
 * both what the screens show and what the backend's store holds. Screens are reached in order
 * through next, which takes the intent the previous activity started and passes it through a
 * Parcel first. Every activity opened through start is kept in started, so tearDown can end each
 * one still alive before stopping the backend. Text lookups rely on texts running a layout pass
 * first, so list rows exist before find or collect walks the view tree.
 */
package com.fennotor.intellectualpropertyan.module.building;

import static com.fennotor.intellectualpropertyan.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.module.building.ui.BuildingAddOrUpdateActivity;
import com.fennotor.intellectualpropertyan.module.building.ui.BuildingDetailActivity;
import com.fennotor.intellectualpropertyan.module.building.ui.BuildingListActivity;
import com.fennotor.intellectualpropertyan.module.building.ui.BuildingManagementActivity;
import com.fennotor.intellectualpropertyan.module.building.ui.UnitAddOrUpdateActivity;
import com.fennotor.intellectualpropertyan.module.building.ui.UnitDetailActivity;
import com.fennotor.intellectualpropertyan.module.house.ui.HouseAddOrUpdateActivity;
import com.fennotor.intellectualpropertyan.module.house.ui.HouseListActivity;
import com.fennotor.intellectualpropertyan.widget.MapActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

/** The building module's jobs, driven as a user would, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BuildingJobsTest {

    /**
     * Started anew in each setUp, so store changes never carry over between tests.
     */
    private Backend b;
    /**
     * Controllers of every activity opened by start, in opening order; tearDown and destroy find
     * activities here.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
    }

    @After
    public void tearDown() {
        // Some activities may already have been ended by destroy; the isDestroyed check skips
        // those and runs pause, stop and destroy on the rest.
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The backend stops only after the screens are torn down.
        b.stop();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private void destroy(Activity activity) {
        // Only activities opened through start are found; for any other activity this does
        // nothing.
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Opens the screen that the activity started last, with the intent it built, passed through a
     * Parcel as the system passes it (extras arrive as copies).
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the queued intent, so calling next twice after one start gets null and fails on
        // getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        return start(type, Intent.CREATOR.createFromParcel(parcel));
    }

    /** The texts shown on the screen, after a layout pass. */
    private static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // RecyclerView creates and binds its rows during layout, so measuring and laying out the
        // decor view at a fixed 1080 by 1920 is what puts row texts into the tree before they are
        // read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with all its children, even children that
        // are themselves VISIBLE, so the list holds only what is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so field contents and button labels are collected
        // as well.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the argument exactly; unlike
     * collect it does not check visibility, and it returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text (its container). */
    private static void clickRow(Activity activity, String text) {
        texts(activity);
        // The label's direct parent is taken as the row to click; when the text is not found, find
        // returns null and this throws NullPointerException.
        click((View) find(activity.getWindow().getDecorView(), text).getParent());
    }

    /** Swipe delete of the row that shows the text, then the answer to the confirm dialog. */
    private static void deleteRow(Activity activity, String text, boolean confirm) {
        texts(activity);
        // The row holding delete_btn is taken to be two levels above the label, so this depends on
        // how the row layout is nested.
        View row = (View) find(activity.getWindow().getDecorView(), text).getParent().getParent();
        click(row.findViewById(R.id.delete_btn));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that the latest dialog is the delete confirmation before pressing a button:
        // positive for confirm, negative for cancel.
        assertTrue(texts(dialog).contains("确定删除吗？"));
        dialog.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        // Unlike texts(Activity), no measure or layout pass runs before collecting.
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /** Confirms the picker dialog that is showing, on the given wheel position. */
    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // A negative index leaves the wheel where the dialog opened it; pick(-1) confirms whatever
        // is shown. Only the first NumberPicker found is moved.
        if (index >= 0) {
            ((NumberPicker) findType(root, NumberPicker.class)).setValue(index);
        }
        // The confirm button is found by its label text and clicked.
        find(root, "确定").performClick();
    }

    /**
     * Depth-first search returning the first view of the given type, or null.
     */
    private static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rows(Activity activity) {
        texts(activity);
        // findViewById returns the first recycler_view on the screen; the count is the adapter's,
        // which can exceed the rows laid out.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getAdapter().getItemCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private BuildingListActivity list() {
        BuildingListActivity list = start(BuildingListActivity.class, new Intent());
        // Waits for the first page so callers can find rows by their text.
        AppHarness.await(() -> rows(list) > 0);
        return list;
    }

    private BuildingDetailActivity detail(String code) {
        BuildingListActivity list = list();
        // detail("1") taps the row labelled 1栋.
        clickRow(list, code + "栋");
        BuildingDetailActivity detail = next(list, BuildingDetailActivity.class);
        // Waits for either a unit row or the empty-list text, so a building with no units also
        // returns.
        AppHarness.await(() -> texts(detail).contains("1单元") || texts(detail).contains("暂无数据"));
        return detail;
    }

    private UnitDetailActivity unitDetail() {
        BuildingDetailActivity detail = detail("1");
        clickRow(detail, "1单元");
        return next(detail, UnitDetailActivity.class);
    }

    private Map<String, Object> row(String table, String field, String value) {
        // Returns the first row whose field, turned into text with Store.str, equals value, or
        // null when none does.
        List<Map<String, Object>> rows = b.store.where(table, r -> value.equals(Store.str(r.get(field))));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String date(String pattern, Object millis) {
        // The value is made text and parsed as epoch milliseconds, so a non-numeric value throws
        // NumberFormatException; SimpleDateFormat uses the default time zone.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(Store.str(millis))));
    }

    @Test
    public void hubOpensTheBuildingListAndTheHouseList() {
        BuildingManagementActivity hub = start(BuildingManagementActivity.class, new Intent());
        assertTrue(texts(hub).contains("楼宇管理"));
        click(hub.findViewById(R.id.building_manage_rl));
        // Each click is checked by consuming the intent it started, so the second check sees only
        // the house list.
        assertEquals(BuildingListActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub.findViewById(R.id.house_manage_rl));
        assertEquals(HouseListActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsTheCommunitysBuildingsPagesAndSearches() {
        // Ten more buildings coded 10 to 19 in community 201 join the seeded ones, making 13 rows
        // for this community.
        for (int i = 10; i < 20; i++) {
            b.store.insert("building", Store.row("communityId", "201", "code", String.valueOf(i)));
        }
        BuildingListActivity list = list();
        assertEquals(10, rows(list));
        List<String> shown = texts(list);
        assertTrue(shown.contains("1栋") && shown.contains("2单元") && shown.contains("144室"));
        // A building outside community 201 must not appear.
        assertFalse(shown.contains("A栋"));

        // Thirteen rows give a first page of 10 and three more on load-more; the one announcement
        // recorded is "+10,3".
        List<String> announced = AppHarness.rowsAnnounced(list.findViewById(R.id.recycler_view));
        ((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        AppHarness.await(() -> rows(list) == 13);
        assertTrue(texts(list).contains("19栋"));
        assertEquals(Arrays.asList("+10,3"), announced);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        AppHarness.await(() -> "没有更多数据了".equals(toast()));

        EditText keyword = list.findViewById(R.id.keyword_et);
        keyword.setText("2");
        // Searching "2" matches 2栋 and 12栋, which gives two rows.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await(() -> rows(list) == 2);
        assertTrue(texts(list).contains("12栋"));
        // Clearing the keyword brings back the unfiltered first page of 10 without another search
        // action.
        keyword.setText("");
        AppHarness.await(() -> rows(list) == 10);

        // with the server out of reach, the list opens on the last page it had
        b.stop();
        // list() waits for at least one row, so it would time out if nothing were shown while the
        // server is stopped.
        assertEquals(10, rows(list()));
    }

    @Test
    public void deleteRemovesAnEmptyBuildingAndIsRefusedForOneWithUnits() {
        BuildingListActivity list = list();
        // 3栋 is building 1004 and has no units, so it is deleted from the list and the store.
        deleteRow(list, "3栋", true);
        AppHarness.await(() -> rows(list) == 2);
        assertFalse(texts(list).contains("3栋"));
        assertEquals("删除成功", toast());
        assertNull(b.store.find("building", "1004"));

        // 1栋 has units, so the server refuses and the list keeps its two rows.
        deleteRow(list, "1栋", true);
        AppHarness.await(() -> "该楼栋下还有单元，不能删除".equals(toast()));
        assertEquals(2, rows(list));
        // Cancelling sends nothing; the building table, across all communities, still holds three
        // rows.
        deleteRow(list, "2栋", false);
        assertEquals(3, b.store.where("building", r -> true).size());
    }

    @Test
    public void addChecksTheCodeAndTheLocationThenSaves() {
        BuildingListActivity list = list();
        click(list.findViewById(R.id.add_ib));
        BuildingAddOrUpdateActivity add = next(list, BuildingAddOrUpdateActivity.class);
        assertTrue(texts(add).contains("添加楼栋"));

        // The empty code is caught on the screen before any request, so the toast is checked
        // without waiting.
        click(add.findViewById(R.id.submit_btn));
        assertEquals("请输入楼栋编号", toast());

        click(add.findViewById(R.id.building_location_tv));
        // A map result at latitude and longitude 0 is rejected with a toast instead of being kept
        // as the location.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("latitude", 0d).putExtra("longitude", 0d));
        assertEquals("未获取到位置，请重新选择", toast());

        ((EditText) add.findViewById(R.id.building_code_et)).setText("5");
        ((EditText) add.findViewById(R.id.period_int_et)).setText("70");
        click(add.findViewById(R.id.time_for_completion_tv));
        // Confirms the date dialog as it opened; the text it writes is compared with the saved
        // delivery time below.
        pick(-1);
        String completion = ((TextView) add.findViewById(R.id.time_for_completion_tv)).getText().toString();
        click(add.findViewById(R.id.submit_btn));
        AppHarness.await(add::isFinishing);
        assertEquals("添加成功", toast());

        // The saved row carries community 201, the years as text, and no opening time because none
        // was picked.
        Map<String, Object> saved = row("building", "code", "5");
        assertEquals("201", saved.get("communityId"));
        assertEquals("70", saved.get("propertyRightYears"));
        assertEquals(completion, date("yyyy-MM-dd", saved.get("deliverHouseTime")));
        assertNull(saved.get("openingTime"));
        AppHarness.await(() -> texts(list).contains("5栋"));

        // A second add with the same code is refused by the server, and the form stays open.
        BuildingAddOrUpdateActivity again = start(BuildingAddOrUpdateActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.building_code_et)).setText("5");
        click(again.findViewById(R.id.submit_btn));
        AppHarness.await(() -> "编号5已存在".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void locationComesFromTheDeviceThroughTheMapScreen() {
        BuildingAddOrUpdateActivity add = start(BuildingAddOrUpdateActivity.class, new Intent());
        click(add.findViewById(R.id.building_location_tv));
        // The map screen is started for a result, and its intent is reused to open the map screen
        // directly below.
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(911, request.requestCode);

        // Without the location permission granted, the map screen says it cannot get the current
        // position.
        MapActivity blind = start(MapActivity.class, request.intent);
        assertTrue(texts(blind).contains("无法获取当前位置"));
        // The first map screen is ended before a second is opened with the same intent.
        destroy(blind);

        // Grants the permission and sets a last known GPS fix, which the next map screen reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1066);
        here.setLongitude(113.3245);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MapActivity map = start(MapActivity.class, request.intent);
        // Coordinates are shown with six decimals, e.g. 23.1066 as 23.106600.
        assertTrue(texts(map).contains("当前位置\n纬度：23.106600\n经度：113.324500"));
        click(map.findViewById(R.id.confirm_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        destroy(map);

        // Robolectric does not return results between activities on its own, so the map's result
        // intent is delivered to the add screen here.
        shadowOf(add).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertTrue(texts(add).contains("已定位"));
        ((EditText) add.findViewById(R.id.building_code_et)).setText("6");
        click(add.findViewById(R.id.submit_btn));
        AppHarness.await(add::isFinishing);
        Map<String, Object> saved = row("building", "code", "6");
        // Coordinates are stored as text and are parsed back, then compared within 1e-9.
        assertEquals(23.1066, Double.parseDouble((String) saved.get("latitude")), 1e-9);
        assertEquals(113.3245, Double.parseDouble((String) saved.get("longitude")), 1e-9);
    }

    @Test
    public void detailShowsUnitsAndBuildingInfoTabs() {
        BuildingDetailActivity detail = detail("1");
        TabLayout tabs = detail.findViewById(R.id.toolbar_tab);
        // Two tabs: units first, building info second.
        assertEquals(2, tabs.getTabCount());
        assertEquals("单元", tabs.getTabAt(0).getText().toString());
        assertEquals("楼栋信息", tabs.getTabAt(1).getText().toString());
        List<String> shown = texts(detail);
        assertTrue(shown.contains("1栋") && shown.contains("2单元") && shown.contains("18层"));
        // The add button is shown on the units tab and hidden on the info tab.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.add_btn).getVisibility());

        tabs.getTabAt(1).select();
        shown = texts(detail);
        assertEquals(View.GONE, detail.findViewById(R.id.add_btn).getVisibility());
        // The info tab shows dates to the minute, formatted here in the same default zone.
        assertTrue(shown.contains(date("yyyy-MM-dd HH:mm", 1514764800000L))
                && shown.contains(date("yyyy-MM-dd HH:mm", 1546300800000L)));
        assertTrue(shown.contains("70") && shown.contains("2") && shown.contains("144"));
    }

    @Test
    public void editSavesTheBuildingAndTheDetailFollows() {
        BuildingDetailActivity detail = detail("1");
        click(detail.findViewById(R.id.update_ib));
        BuildingAddOrUpdateActivity edit = next(detail, BuildingAddOrUpdateActivity.class);
        assertTrue(texts(edit).contains("修改楼栋"));
        EditText code = edit.findViewById(R.id.building_code_et);
        assertEquals("1", code.getText().toString());
        // On edit the code field gets InputType.TYPE_NULL, so the code can't be typed into.
        assertEquals(InputType.TYPE_NULL, code.getInputType());
        ((EditText) edit.findViewById(R.id.period_int_et)).setText("50");
        click(edit.findViewById(R.id.submit_btn));
        AppHarness.await(edit::isFinishing);

        assertEquals("修改成功", toast());
        assertEquals("50", b.store.find("building", "1001").get("propertyRightYears"));
        // Changing only the years keeps the delivery time, compared at day precision.
        assertEquals(date("yyyy-MM-dd", 1546300800000L),
                date("yyyy-MM-dd", b.store.find("building", "1001").get("deliverHouseTime")));
        ((TabLayout) detail.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        assertTrue(texts(detail).contains("50"));
        click(detail.findViewById(R.id.update_ib));
        // The next edit starts from the Building the detail now holds, which carries the new
        // years.
        Building next = (Building) shadowOf(detail).getNextStartedActivity().getSerializableExtra("building");
        assertEquals("50", next.getPropertyRightYears());
    }

    @Test
    public void unitsOfABuildingPageAndOpenTheirDetail() {
        // Ten units coded 2 to 11 join 2栋's one seeded unit, making 11: a page of 10 and one more
        // on load-more, announced as "+10,1".
        for (int i = 2; i < 12; i++) {
            b.store.insert("buildingUnit", Store.row("buildingId", "1002", "communityId", "201",
                    "code", String.valueOf(i)));
        }
        BuildingDetailActivity detail = detail("2");
        assertEquals(10, rows(detail));
        List<String> announced = AppHarness.rowsAnnounced(detail.findViewById(R.id.recycler_view));
        SmartRefreshLayout refresh = detail.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        AppHarness.await(() -> rows(detail) == 11);
        assertEquals(Arrays.asList("+10,1"), announced);

        clickRow(detail, "1单元");
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(UnitDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its BuildingUnit as a Serializable extra, with the building code filled
        // in.
        BuildingUnit unit = (BuildingUnit) open.getSerializableExtra("buildingUnit");
        assertEquals("1103", unit.getId());
        assertEquals("2", unit.getBuildingCode());
    }

    @Test
    public void unitListLoadMoreErrorEndsLoading() {
        BuildingDetailActivity detail = detail("1");
        // After the tokens of user 401 are revoked the load-more fails; the test waits for the
        // error prompt and then checks the layout is back to None rather than left loading.
        b.revokeTokens("401");
        SmartRefreshLayout refresh = detail.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        AppHarness.await(() -> detail.findViewById(R.id.prompt_vs_tv) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void deleteUnitRemovesAnEmptyUnitAndIsRefusedForOneWithHouses() {
        BuildingDetailActivity detail = detail("1");
        // Moves every house of unit 1101 to 1102 directly in the store, so 1单元 is empty and 2单元
        // has houses.
        b.store.table("house").stream().filter(h -> "1101".equals(h.get("buildingUnitId"))).forEach(h -> h.put("buildingUnitId", "1102"));
        deleteRow(detail, "1单元", true);
        AppHarness.await(() -> rows(detail) == 1);
        assertFalse(texts(detail).contains("1单元"));
        assertNull(b.store.find("buildingUnit", "1101"));
        deleteRow(detail, "2单元", true);
        // 2单元 now has houses, so the server refuses and the list keeps one row.
        AppHarness.await(() -> "该单元下还有房屋，不能删除".equals(toast()));
        assertEquals(1, rows(detail));
    }

    @Test
    public void addUnitChecksTheCodeAndTheListFollows() {
        // 3栋 has no units, so its detail opens on the empty-list text and the new unit belongs to
        // building 1004.
        BuildingDetailActivity detail = detail("3");
        click(detail.findViewById(R.id.add_btn));
        UnitAddOrUpdateActivity add = next(detail, UnitAddOrUpdateActivity.class);
        assertTrue(texts(add).contains("添加单元"));
        click(add.findViewById(R.id.submit_btn));
        assertEquals("请输入单元编号", toast());

        ((EditText) add.findViewById(R.id.unit_code_et)).setText("1");
        ((EditText) add.findViewById(R.id.floor_count_et)).setText("11");
        ((EditText) add.findViewById(R.id.each_floor_count_et)).setText("2");
        click(add.findViewById(R.id.is_have_elevator_tv));
        // Wheel position 1 selects "是", which is saved as lift true.
        pick(1);
        assertEquals("是", ((TextView) add.findViewById(R.id.is_have_elevator_tv)).getText().toString());
        click(add.findViewById(R.id.submit_btn));
        AppHarness.await(add::isFinishing);
        assertEquals("添加成功", toast());

        Map<String, Object> saved = row("buildingUnit", "buildingId", "1004");
        assertEquals("201", saved.get("communityId"));
        assertEquals("11", saved.get("totalFloor"));
        assertEquals(true, saved.get("lift"));
        // The unit list of the detail reloads and shows the new floor count.
        AppHarness.await(() -> texts(detail).contains("11层"));
    }

    @Test
    public void unitDetailShowsHousesAndUnitInfoTabs() {
        UnitDetailActivity unit = unitDetail();
        List<String> shown = texts(unit);
        assertTrue(shown.contains("单元详情") && shown.contains("1单元"));
        TabLayout tabs = unit.findViewById(R.id.toolbar_tab);
        assertEquals("房屋", tabs.getTabAt(0).getText().toString());
        assertEquals("单元信息", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        shown = texts(unit);
        // The info tab shows the seeded unit's floors, houses per floor and lift values.
        assertTrue(shown.contains("18") && shown.contains("4") && shown.contains("是"));
    }

    @Test
    public void editUnitSavesAndTheDetailFollows() {
        UnitDetailActivity unit = unitDetail();
        click(unit.findViewById(R.id.update_ib));
        UnitAddOrUpdateActivity edit = next(unit, UnitAddOrUpdateActivity.class);
        assertTrue(texts(edit).contains("修改单元"));
        // The edit form starts from the unit's stored lift value, and saving only the floors keeps
        // it true.
        assertEquals("是", ((TextView) edit.findViewById(R.id.is_have_elevator_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.floor_count_et)).setText("20");
        click(edit.findViewById(R.id.submit_btn));
        AppHarness.await(edit::isFinishing);

        assertEquals("20", b.store.find("buildingUnit", "1101").get("totalFloor"));
        assertEquals(true, b.store.find("buildingUnit", "1101").get("lift"));
        ((TabLayout) unit.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        assertTrue(texts(unit).contains("20"));
    }

    @Test
    public void addHouseOpensTheHouseFormForThisUnit() {
        UnitDetailActivity unit = unitDetail();
        click(unit.findViewById(R.id.add_btn));
        HouseAddOrUpdateActivity add = next(unit, HouseAddOrUpdateActivity.class);
        AppHarness.settle();
        TextView building = add.findViewById(R.id.building_tv);
        TextView unitCode = add.findViewById(R.id.unit_tv);
        // Building and unit come from the unit the form was opened for, and their pickers are not
        // clickable, so the house stays in this unit.
        assertEquals("1栋", building.getText().toString());
        assertEquals("1单元", unitCode.getText().toString());
        assertFalse(building.isClickable() || unitCode.isClickable());

        ((EditText) add.findViewById(R.id.house_code_et)).setText("0901");
        click(add.findViewById(R.id.submit_btn));
        AppHarness.await(add::isFinishing);
        // The saved house links to building 1001 and unit 1101.
        Map<String, Object> saved = row("house", "code", "0901");
        assertEquals("1001", saved.get("buildingId"));
        assertEquals("1101", saved.get("buildingUnitId"));
    }
}
