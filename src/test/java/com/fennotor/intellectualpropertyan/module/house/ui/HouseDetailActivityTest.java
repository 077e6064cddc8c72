/*
 * Opens the house detail screen the way a user reaches it, by tapping a row in the house list. It
 * then walks the four tabs, checking what each one shows, and checks the intents started by the
 * update and add buttons. In the last step the inhabitant form is built from the add intent, to
 * confirm it arrives with this house's building, unit and room filled in and not clickable. The
 * backend is started and signed in per test, and is stopped in tearDown after ctl is destroyed.
 */
package com.fennotor.intellectualpropertyan.module.house.ui;

import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.tap;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.inhabitant.ui.InhabitantAddOrUpdateActivity;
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
public class HouseDetailActivityTest {

    private Backend b;
    private ActivityController<HouseDetailActivity> ctl;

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
    public void showsTheHouseWithItsInhabitantsCarportsCarsAndInfoTabs() {
        // The intent the list starts is reused below instead of a hand-made one, so the detail
        // screen receives exactly the extra the list puts in.
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        AppHarness.await(() -> texts(list.findViewById(R.id.recycler_view)).contains("0502室"));
        tap(list.findViewById(R.id.recycler_view), "0502室");
        // After the tap, getNextStartedActivity returns the intent the list launched.
        ctl = Robolectric.buildActivity(HouseDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        HouseDetailActivity activity = ctl.get();
        View pager = activity.findViewById(R.id.container_pager);
        TabLayout tabs = activity.findViewById(R.id.toolbar_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("车位", tabs.getTabAt(1).getText().toString());
        assertEquals("房屋详情", texts(activity.findViewById(R.id.title_tv)).get(0));
        assertEquals("0502室", texts(activity.findViewById(R.id.code_tv)).get(0));

        // Each tab's content arrives after backend replies, so every check waits on its condition
        // instead of asserting at once.
        AppHarness.await(() -> texts(pager).containsAll(Arrays.asList("陈明", "13900000011", "陈小雨")));
        tabs.getTabAt(1).select();
        AppHarness.await(() -> texts(pager).containsAll(Arrays.asList("B1-001", "平面车位", "正常使用")));
        tabs.getTabAt(2).select();
        AppHarness.await(() -> texts(pager).containsAll(Arrays.asList("粤A12345", "陈明")));
        // The second plate must not appear in this house's car tab.
        assertTrue(!texts(pager).contains("粤B67890"));
        tabs.getTabAt(3).select();
        // The time here is formatted in the JVM's default time zone, as the screen's own
        // formatting is expected to be.
        AppHarness.await(() -> texts(pager).containsAll(Arrays.asList("3室1厅1厨2卫", "自住", "85.00平方米", "82%",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1551398400000L)), "2.5元")));
        // The add button is hidden while the info tab is selected. Tab 0 is selected again below
        // before add is tapped.
        assertEquals(View.GONE, activity.findViewById(R.id.add_btn).getVisibility());

        tap(activity.findViewById(R.id.update_ib));
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseAddOrUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update intent carries house 1201, the house shown as 0502室.
        assertEquals("1201", ((House) update.getSerializableExtra("house")).getId());
        tabs.getTabAt(0).select();
        tap(activity.findViewById(R.id.add_btn));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(InhabitantAddOrUpdateActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1201", ((House) add.getSerializableExtra("house")).getId());
        // the form opens on this house, its place filled in and locked
        InhabitantAddOrUpdateActivity form = Robolectric.buildActivity(InhabitantAddOrUpdateActivity.class, add).setup().get();
        TextView building = form.findViewById(R.id.building_code_tv);
        TextView unit = form.findViewById(R.id.unit_code_tv);
        TextView room = form.findViewById(R.id.house_code_tv);
        assertEquals("1栋 1单元 0502室", building.getText() + " " + unit.getText() + " " + room.getText());
        // Each of the three place fields must be non-clickable, so none of them can be changed
        // from this entry point.
        assertFalse(building.isClickable() || unit.isClickable() || room.isClickable());
    }
}
