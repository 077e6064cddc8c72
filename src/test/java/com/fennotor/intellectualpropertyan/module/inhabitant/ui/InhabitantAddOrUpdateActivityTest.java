/*
 * Drives the inhabitant add and edit form under Robolectric against a backend started and signed
 * in for each test. The test instance subscribes on the default EventBus, so each MessagesEvent
 * type and each PropertyOwner posted goes into posted. The add test moves through the form's
 * checks one at a time, then covers a dictionary that fails to load and later reloads, a refused
 * duplicate telephone, and finally success. The edit test opens an existing inhabitant and checks
 * the changed row and the posted owner.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.ui;

import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.choose;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.pick;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.tap;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InhabitantAddOrUpdateActivityTest {

    private Backend b;
    private ActivityController<InhabitantAddOrUpdateActivity> ctl;
    private InhabitantAddOrUpdateActivity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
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
        // Only the type value is kept, so the assertions compare numbers such as 103.
        posted.add(event.getType());
    }

    @Subscribe
    public void onEvent(PropertyOwner owner) {
        posted.add(owner);
    }

    private void start(Intent intent) {
        ctl = Robolectric.buildActivity(InhabitantAddOrUpdateActivity.class, intent).setup();
        activity = ctl.get();
        // settle lets the replies to requests made during startup be handled before the test reads
        // toasts.
        AppHarness.settle();
    }

    private void submitWarns(String warning) {
        tap(activity.findViewById(R.id.submit_btn));
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addsAnInhabitantOnceEachCheckPasses() {
        // The PROPERTY_OWNER_TYPE row is kept in types so the same map can be put back later in
        // the test.
        Map<String, Object> types = b.store.find("dic", "PROPERTY_OWNER_TYPE");
        b.store.table("dic").remove(types);
        start(new Intent());
        // The failure is already shown at start, so it is asserted without waiting.
        assertEquals("身份类型数据获取失败", ShadowToast.getTextOfLatestToast());
        assertEquals("添加住户", texts(activity.findViewById(R.id.title_tv)).get(0));
        // The required order is building, unit, house, name, telephone. The unit picker needs a
        // building first and the house picker needs a unit first.
        submitWarns("请选择楼栋");
        tap(activity.findViewById(R.id.unit_code_tv));
        assertEquals("请先选择楼栋", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.building_code_tv));
        choose("1栋");
        submitWarns("请选择单元");
        tap(activity.findViewById(R.id.house_code_tv));
        assertEquals("请先选择单元", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.unit_code_tv));
        choose("1单元");
        submitWarns("请选择房屋");
        tap(activity.findViewById(R.id.house_code_tv));
        choose("0601室");
        submitWarns("请输入住户姓名");
        type(R.id.inhabitant_name_et, "王芳");
        submitWarns("请输入手机号");
        type(R.id.tel_et, "1391234");
        // A seven-digit number is rejected on format before any request is sent.
        submitWarns("手机号格式不正确");
        type(R.id.tel_et, "13900000013");
        tap(activity.findViewById(R.id.inhabitant_sex_tv));
        pick("女");
        // the identity list comes again on the next tap, once the server has it
        b.store.table("dic").add(types);
        tap(activity.findViewById(R.id.inhabitant_type_tv));
        // The first tap after the dictionary is restored still reports the failure, with a retry
        // message. settle then lets the new load finish, so the second tap opens the picker.
        assertEquals("身份类型数据获取失败，请重试", ShadowToast.getTextOfLatestToast());
        AppHarness.settle();
        tap(activity.findViewById(R.id.inhabitant_type_tv));
        pick("家属");

        // that telephone is already registered in this house
        tap(activity.findViewById(R.id.submit_btn));
        AppHarness.await(() -> "该手机号已登记在此房屋".equals(ShadowToast.getTextOfLatestToast()));
        // The duplicate is refused and the form stays open.
        assertFalse(activity.isFinishing());

        type(R.id.tel_et, "13912345678");
        tap(activity.findViewById(R.id.submit_btn));
        AppHarness.await(() -> activity.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The first event is of type 103. Unlike the house add test, this one does not check the
        // event count.
        assertEquals(103, posted.get(0));
        Map<String, Object> owner = b.store.where("propertyOwner", o -> "13912345678".equals(o.get("telephone"))).get(0);
        // House 1202 is the 0601室 chosen above.
        assertEquals("1202", owner.get("houseId"));
        assertEquals("1101", owner.get("buildingUnitId"));
        // Here 女 is stored as sex "2" and 家属 as propertyOwnerType "2".
        assertEquals("2", owner.get("sex"));
        assertEquals("2", owner.get("propertyOwnerType"));
    }

    @Test
    public void editsAnInhabitant() {
        // The row is round-tripped through Backend.GSON to get a PropertyOwner. The display codes
        // and names are then set by hand before the intent is built.
        PropertyOwner owner = Backend.GSON.fromJson(Backend.GSON.toJson(b.store.get("propertyOwner", "1301")), PropertyOwner.class);
        owner.setBuildingCode("1");
        owner.setBuildingUnitCode("1");
        owner.setHouseCode("0502");
        owner.setSexName("男");
        owner.setPropertyOwnerTypeName("业主");
        start(new Intent().putExtra("inhabitant", owner));
        assertEquals("修改住户", texts(activity.findViewById(R.id.title_tv)).get(0));
        assertEquals("0502室", ((TextView) activity.findViewById(R.id.house_code_tv)).getText().toString());
        type(R.id.inhabitant_name_et, "陈明辉");
        tap(activity.findViewById(R.id.submit_btn));
        AppHarness.await(() -> activity.isFinishing());

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = b.store.get("propertyOwner", "1301");
        assertEquals("陈明辉", row.get("name"));
        assertEquals("1201", row.get("houseId"));
        // String.valueOf lets the check pass whether sex is stored as a string or a number.
        assertEquals("1", String.valueOf(row.get("sex")));
        // Editing posts the PropertyOwner itself, carrying the new name.
        assertEquals("陈明辉", ((PropertyOwner) posted.get(0)).getName());
    }
}
