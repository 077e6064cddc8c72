/*
 * Exercises the inhabitant list screen. It checks the first rows, narrows them by building, unit
 * and room through the drop-down menu, clears the room filter, and searches by keyword. It also
 * opens a row and deletes one after confirming. setUp waits until 刘强 is listed, so each test
 * starts with the first load in place. filter reaches into the drop-down menu's views by position
 * and depends on that layout.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.ui;

import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.confirm;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.tap;
import static com.fennotor.intellectualpropertyan.module.house.HouseTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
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

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InhabitantListActivityTest {

    private Backend b;
    private ActivityController<InhabitantListActivity> ctl;
    private InhabitantListActivity activity;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        ctl = Robolectric.buildActivity(InhabitantListActivity.class).setup();
        activity = ctl.get();
        AppHarness.await(() -> rows().contains("刘强"));
    }

    @After
    public void tearDown() {
        ctl.destroy();
        b.stop();
    }

    /**
     * This returns every text in the recycler view, so a row's name, telephone and address each
     * appear as separate entries.
     */
    private List<String> rows() {
        return texts(activity.findViewById(R.id.recycler_view));
    }

    /**
     * Tab headers sit at even indexes of the menu's first child, and each tab's option list sits
     * under the menu's third child. Unlike the house list test, there is no settle before opening
     * the tab.
     */
    private void filter(int tab, String tabText, int row) {
        ViewGroup menu = activity.findViewById(R.id.dropDownMenu);
        tap(((ViewGroup) menu.getChildAt(0)).getChildAt(tab * 2));
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(tab);
        AppHarness.await(() -> list.getAdapter().getCount() > row);
        list.performItemClick(null, row, row);
        AppHarness.await(() -> texts(menu).contains(tabText));
    }

    @Test
    public void listsInhabitantsAndFiltersByBuildingUnitRoomAndKeyword() {
        assertEquals("住户管理", texts(activity.findViewById(R.id.title_tv)).get(0));
        assertTrue(rows().containsAll(Arrays.asList("陈明", "13900000011", "1栋1单元0502室", "1栋1单元0601室")));

        // The building and unit are at row 1 and the room 0601室 at row 2. Filtering to that room
        // drops 陈明 and keeps 刘强.
        filter(0, "1栋", 1);
        filter(1, "1单元", 1);
        filter(2, "0601室", 2);
        AppHarness.await(() -> !rows().contains("陈明"));
        assertTrue(rows().contains("刘强"));

        // Row 0 of the room tab is the 房号 entry, which clears the room filter and brings 陈明 back.
        filter(2, "房号", 0);
        AppHarness.await(() -> rows().contains("陈明"));
        activity.<EditText>findViewById(R.id.keyword_et).setText("小雨");
        activity.<EditText>findViewById(R.id.keyword_et).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword 小雨 matches 陈小雨 but not 陈明.
        AppHarness.await(() -> !rows().contains("陈明"));
        assertTrue(rows().contains("陈小雨"));
    }

    @Test
    public void opensAnInhabitantAndDeletesOneAfterConfirming() {
        tap(activity.findViewById(R.id.recycler_view), "刘强");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InhabitantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping 刘强 passes an owner whose house code is 0601.
        assertEquals("0601", ((PropertyOwner) detail.getSerializableExtra("inhabitant")).getHouseCode());

        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // Adapter position 2 is 刘强's row, owner 1303 by the last check, and its view holder must
        // already be laid out.
        tap(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_btn));
        confirm();
        AppHarness.await(() -> !rows().contains("刘强"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(b.store.find("propertyOwner", "1303"));
    }
}
