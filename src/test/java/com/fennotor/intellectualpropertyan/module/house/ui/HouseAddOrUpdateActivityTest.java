/*
 * Drives the house add and edit screen under Robolectric against a backend that is started and
 * signed in for each test. It checks the validation toasts in the order the screen raises them,
 * the row written to the backend store, and the events the screen posts. The test instance
 * registers itself on the default EventBus, so each MessagesEvent type and each House posted
 * during a test is added to posted, and the assertions read that list by count and position. Every
 * test must call start before touching activity, because tearDown destroys ctl and start is the
 * only place it is assigned.
 */
package com.fennotor.intellectualpropertyan.module.house.ui;

import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.choose;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.pick;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.house.HouseTestKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HouseAddOrUpdateActivityTest {

    private Backend b;
    private ActivityController<HouseAddOrUpdateActivity> ctl;
    private HouseAddOrUpdateActivity activity;
    /**
     * Both onEvent handlers add to this list in arrival order. JUnit makes a new instance for each
     * test, so each test begins with the list empty.
     */
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        // Registering here means events the activity posts during the test reach this object. The
        // matching unregister in tearDown keeps later instances from sharing the subscription.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ctl.destroy();
        b.stop();
    }

    @Subscribe
    public void onEvent(MessagesEvent event) {
        // Only the type value is kept, so the assertions compare against a number such as 102
        // rather than against the event object.
        posted.add(event.getType());
    }

    @Subscribe
    public void onEvent(House house) {
        posted.add(house);
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start and resume. A second call within one
        // test replaces ctl and activity, so tearDown destroys only the last controller.
        ctl = Robolectric.buildActivity(HouseAddOrUpdateActivity.class, intent).setup();
        activity = ctl.get();
        AppHarness.settle(); // the pickers' dictionaries
    }

    private void submitWarns(String warning) {
        tap(activity.findViewById(R.id.submit_btn));
        // The toast is read right after the tap with no wait, so this helper only suits checks the
        // screen makes before it sends any request.
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAHouseOnceBuildingUnitAndCodeAreGiven() {
        start(new Intent());
        assertEquals("添加房屋", text(R.id.title_tv));
        // The checks come in a fixed order: building first, then unit, then house code. Tapping
        // the unit picker with no building chosen raises the same building warning.
        submitWarns("请先选择楼栋");
        tap(activity.findViewById(R.id.unit_tv));
        assertEquals("请先选择楼栋", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.building_tv));
        choose("2栋");
        submitWarns("请先选择单元");
        tap(activity.findViewById(R.id.unit_tv));
        choose("1单元");
        submitWarns("请填写房号");

        ((EditText) activity.findViewById(R.id.house_code_et)).setText("0302");
        ((EditText) activity.findViewById(R.id.house_area_et)).setText("66.5");
        tap(activity.findViewById(R.id.house_type_tv));
        pick("公寓");
        tap(activity.findViewById(R.id.decoration_situation_tv));
        pick("精装");
        tap(activity.findViewById(R.id.property_type_tv));
        // The property type picker takes two picks here, and the field then reads as asserted
        // below. bedRoomCount is later stored as "2", which ties back to the first pick.
        pick("二");
        pick("一");
        assertEquals("二室零厅一厨零卫", text(R.id.property_type_tv));
        tap(activity.findViewById(R.id.submit_btn));
        // Success is taken as the activity finishing, not a fixed wait, because the submit waits
        // on a backend reply.
        AppHarness.await(() -> activity.isFinishing());

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Adding posts exactly one event, a MessagesEvent of type 102. The edit test gets the
        // House object instead.
        assertEquals(1, posted.size());
        assertEquals(102, posted.get(0));
        // The test does not know the new row's id, so it finds the row by code. get(0) needs at
        // least one match.
        Map<String, Object> house = b.store.where("house", h -> "0302".equals(h.get("code"))).get(0);
        assertEquals("1002", house.get("buildingId"));
        assertEquals("1103", house.get("buildingUnitId"));
        assertEquals("2", house.get("houseType"));
        assertEquals("3", house.get("decorationSituation"));
        assertEquals("2", house.get("bedRoomCount"));
        assertEquals("66.5", house.get("houseArea"));

        // the same code again in that unit is refused, and the screen stays for another try;
        // a picker list that cannot be loaded is told at the start
        b.store.table("dic").removeIf(d -> "HOUSE_USAGE".equals(d.get("id")));
        // The backend store is unchanged between the two starts, so the house with code 0302 added
        // above is still there when the same code is submitted again.
        start(new Intent());
        // The missing HOUSE_USAGE dictionary is reported at start, before any picker is tapped.
        AppHarness.await(() -> "房屋用途数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
        tap(activity.findViewById(R.id.building_tv));
        choose("2栋");
        tap(activity.findViewById(R.id.unit_tv));
        choose("1单元");
        ((EditText) activity.findViewById(R.id.house_code_et)).setText("0302");
        tap(activity.findViewById(R.id.submit_btn));
        AppHarness.await(() -> "该单元已有此房号".equals(ShadowToast.getTextOfLatestToast()));
        // The duplicate is refused and the screen stays open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void editsAHouseOpenedFromItsDetailKeepingBuildingAndUnit() {
        // The assertions after submit read this same map, so they depend on the store updating
        // this row in place.
        Map<String, Object> row = b.store.get("house", "1201");
        // The row is round-tripped through Backend.GSON to get a House. The display codes and type
        // name are then set by hand before the intent is built.
        House house = Backend.GSON.fromJson(Backend.GSON.toJson(row), House.class);
        house.setBuildingCode("1");
        house.setBuildingUnitCode("1");
        house.setHouseTypeName("住宅");
        start(new Intent().putExtra("house", house));

        assertEquals("修改房屋", text(R.id.title_tv));
        assertEquals("1栋", text(R.id.building_tv));
        assertEquals("三室一厅一厨二卫", text(R.id.property_type_tv));
        // The expected date is formatted in the JVM's default time zone, so it follows whatever
        // zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1551398400000L)), text(R.id.check_in_times_tv));
        ((EditText) activity.findViewById(R.id.house_area_et)).setText("88");
        tap(activity.findViewById(R.id.submit_btn));
        AppHarness.await(() -> activity.isFinishing());

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("88", row.get("houseArea"));
        assertEquals("1001", row.get("buildingId"));
        assertEquals("1101", row.get("buildingUnitId"));
        // houseType is read through Store.str here, while the add test compares it directly.
        assertEquals("1", Store.str(row.get("houseType")));
        // Editing posts the House itself, exactly once, and it carries the new area.
        assertEquals(1, posted.size());
        assertEquals("88", ((House) posted.get(0)).getHouseArea());
    }
    @Test
    public void switchingTheBuildingClearsTheChosenUnit() {
        start(new Intent());
        tap(activity.findViewById(R.id.building_tv));
        choose("1栋");
        tap(activity.findViewById(R.id.unit_tv));
        choose("1单元");
        tap(activity.findViewById(R.id.building_tv));
        choose("2栋");
        assertEquals("2栋", text(R.id.building_tv));
        // Choosing another building empties the unit field, so the old unit cannot be submitted
        // under the new building.
        assertEquals("", text(R.id.unit_tv));
        ((EditText) activity.findViewById(R.id.house_code_et)).setText("0302");
        submitWarns("请先选择单元");
        // The refused submit leaves no house with that code in the store.
        assertTrue(b.store.where("house", h -> "0302".equals(h.get("code"))).isEmpty());
    }
}
