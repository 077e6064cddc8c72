/*
 * Exercises the house list screen: the first rows, filtering by building and unit through the
 * drop-down menu, keyword search, opening a row, and deleting. setUp builds the activity and waits
 * until 0201室 appears, so each test starts with the first load in place. filter reaches into the
 * drop-down menu's child views by position, so it depends on that view layout. The second test
 * edits store rows directly, then pauses and resumes the activity to make the list reload them.
 */
package com.fennotor.intellectualpropertyan.module.house.ui;

import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.confirm;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.tap;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.house.HouseTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HouseListActivityTest {

    private Backend b;
    private ActivityController<HouseListActivity> ctl;
    private HouseListActivity activity;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        ctl = Robolectric.buildActivity(HouseListActivity.class).setup();
        activity = ctl.get();
        AppHarness.await(() -> rows().contains("0201室"));
    }

    @After
    public void tearDown() {
        ctl.destroy();
        b.stop();
    }

    /**
     * This returns every text in the recycler view, not one entry per house, so the checks use
     * contains rather than comparing positions.
     */
    private List<String> rows() {
        return texts(activity.findViewById(R.id.recycler_view));
    }

    /** In the drop-down menu, once the replies asked for so far are in: opens the tab, then picks the row. */
    private void filter(int tab, String tabText, int row) {
        AppHarness.settle();
        ViewGroup menu = activity.findViewById(R.id.dropDownMenu);
        // Tab headers sit at even indexes of the menu's first child: tab 0 at index 0, tab 1 at
        // index 2.
        tap(((ViewGroup) menu.getChildAt(0)).getChildAt(tab * 2));
        // The option list for tab n is child n of the third child of the menu's third child.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(tab);
        // The test waits until the list holds more than row entries, so the click lands on a
        // loaded item.
        AppHarness.await(() -> list.getAdapter().getCount() > row);
        list.performItemClick(null, row, row);
        AppHarness.await(() -> texts(menu).contains(tabText));
    }

    @Test
    public void listsTheCommunityHousesAndFiltersByBuildingUnitAndKeyword() {
        assertEquals("房屋管理", ((android.widget.TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(rows().containsAll(Arrays.asList("0502室", "0601室", "已登记3人", "已认证1人")));

        // Row 2 of the building tab is 2栋. Once it is applied, 0502室 leaves the list and 0201室
        // stays.
        filter(0, "2栋", 2);
        AppHarness.await(() -> !rows().contains("0502室") && rows().contains("0201室"));

        // a house of unit 2 tells the unit's list from the building's, which may arrive later
        b.store.insert("house", Store.row("communityId", "201", "buildingId", "1001", "buildingUnitId", "1102", "code", "0301"));
        filter(0, "1栋", 1);
        AppHarness.await(() -> rows().contains("0301室"));
        // The house inserted above is in unit 1102. It must disappear when 1单元 is chosen, which
        // shows the list now follows the unit filter rather than a late building reply.
        filter(1, "1单元", 1);
        AppHarness.await(() -> !rows().contains("0301室") && rows().contains("0502室"));

        AppHarness.settle();
        ((EditText) activity.findViewById(R.id.keyword_et)).setText("0601");
        // The search runs on the IME search action, not on the text change alone.
        activity.<EditText>findViewById(R.id.keyword_et).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await(() -> !rows().contains("0502室") && rows().contains("0601室"));
    }

    @Test
    public void opensAHouseAndDeletesOnlyOneWithoutInhabitants() {
        // the house below the deleted one is opened and edited; its row is reloaded on return
        tap(activity.findViewById(R.id.recycler_view), "0601室");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row 0601室 opens house 1202.
        assertEquals("1202", ((House) detail.getSerializableExtra("house")).getId());
        // The code is changed in the store behind the screen's back. Pausing and resuming must
        // reload it, which the test sees as 0602室.
        b.store.find("house", "1202").put("code", "0602");
        ctl.pause().resume();
        AppHarness.await(() -> rows().contains("0602室"));

        // Adapter position 0 is 0502室, house 1201, as the later checks on that code and id show.
        tap(deleteButton(0));
        confirm();
        // String.valueOf turns a missing toast into "null", so the condition can be checked before
        // any toast is shown.
        AppHarness.await(() -> "该房屋还有住户，不能删除".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(rows().contains("0502室"));

        // Removing the owners of house 1201 lets the second delete succeed.
        b.store.table("propertyOwner").removeIf(o -> "1201".equals(o.get("houseId")));
        tap(deleteButton(0));
        confirm();
        AppHarness.await(() -> !rows().contains("0502室"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        ctl.pause().resume();
        AppHarness.settle();
        // Only texts ending in 室 are room codes. After the reload, the edited house comes before
        // 0201室.
        assertEquals(Arrays.asList("0602室", "0201室"), rows().stream().filter(t -> t.endsWith("室")).collect(Collectors.toList()));
        assertNull(b.store.find("house", "1201"));
    }

    private View deleteButton(int row) {
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // This only works for a row whose view holder is currently laid out.
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.delete_btn);
    }
}
