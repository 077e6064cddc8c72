/*
 * Opens the inhabitant detail screen on owner 1301 and checks the header, then each of its four
 * tabs once it loads. It then checks the dial, SMS and update intents the header buttons start.
 * The owner is built from the store row, with its display codes and names set by hand before the
 * intent is made.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.ui;

import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.tap;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InhabitantDetailActivityTest {

    private Backend b;
    private ActivityController<InhabitantDetailActivity> ctl;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
    }

    @After
    public void tearDown() {
        ctl.destroy();
        b.stop();
    }

    @Test
    public void showsTheInhabitantWithHousesCarportsCarsAndInfoTabs() {
        // The row is round-tripped through Backend.GSON so the extra has the same shape as an
        // owner passed from the list.
        PropertyOwner owner = Backend.GSON.fromJson(Backend.GSON.toJson(b.store.get("propertyOwner", "1301")), PropertyOwner.class);
        owner.setBuildingCode("1");
        owner.setBuildingUnitCode("1");
        owner.setHouseCode("0502");
        owner.setSexName("男");
        owner.setPropertyOwnerTypeName("业主");
        ctl = Robolectric.buildActivity(InhabitantDetailActivity.class, new Intent().putExtra("inhabitant", owner)).setup();
        InhabitantDetailActivity activity = ctl.get();
        // The first four texts of the whole view tree are the title, name, telephone and address,
        // so this depends on the order the views are laid out.
        assertEquals(Arrays.asList("住户详情", "陈明", "13900000011", "1栋1单元0502室"), texts(activity.findViewById(R.id.title_tv).getRootView()).subList(0, 4));

        View pager = activity.findViewById(R.id.container_pager);
        TabLayout tabs = activity.findViewById(R.id.toolbar_tab);
        assertEquals("基本信息", tabs.getTabAt(3).getText().toString());
        // The first tab loads after backend replies, so the test waits until it shows the
        // building, unit, room and type.
        AppHarness.await(() -> texts(pager).containsAll(Arrays.asList("1栋", "1单元", "0502室", "业主")));
        tabs.getTabAt(1).select();
        AppHarness.await(() -> texts(pager).contains("B1-001"));
        tabs.getTabAt(2).select();
        AppHarness.await(() -> texts(pager).contains("粤A12345"));
        tabs.getTabAt(3).select();
        // The date is formatted in the JVM's default time zone.
        AppHarness.await(() -> texts(pager).containsAll(Arrays.asList("男", "业主",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(631152000000L)))));

        tap(activity.findViewById(R.id.dialing_btn));
        // The dial and SMS intents are read from the application's shadow, while the update intent
        // is read from the activity's shadow.
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's tel: URI carries the inhabitant's telephone unchanged.
        assertEquals("tel:13900000011", dial.getDataString());
        tap(activity.findViewById(R.id.send_btn));
        Intent sms = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000011", sms.getDataString());
        tap(activity.findViewById(R.id.update_ib));
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(InhabitantAddOrUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("1301", ((PropertyOwner) update.getSerializableExtra("inhabitant")).getId());
    }
}
