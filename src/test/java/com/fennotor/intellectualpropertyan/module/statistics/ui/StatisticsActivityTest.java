/*
 * Checks the statistics screens' counts under Robolectric against a backend that is started and
 * signed in before each test. assertTabs builds a new StatisticsActivity and waits until both
 * pager fragments have views with a filled total. It then compares seven labels across the two
 * tabs. The first test calls it before and after inserting a house and an owner, so the second
 * activity reads the changed store.
 */
package com.fennotor.intellectualpropertyan.module.statistics.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.statistics.adapter.StatisticsAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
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

    /** J24: both tabs show the community's figures, computed from the houses and owners held. */
    @Test
    public void tabsShowFiguresComputedFromHousesAndOwners() {
        // houses 1201-1203: 2 with inhabitants, 2 without an authenticated owner; owners: 1 of 4 registered
        assertTabs("3", "2", "2", "4", "4", "1", "3");

        // Adds a house with no owner.
        b.store.insert("house", Store.row("communityId", "201", "buildingId", "1002", "buildingUnitId", "1103", "code", "0202"));
        // the authenticated owner of 1201 (same person) also owns 1203
        b.store.insert("propertyOwner", Store.row("communityId", "201", "buildingId", "1002", "buildingUnitId", "1103",
                "houseId", "1203", "name", "陈明", "telephone", "13900000011", "propertyOwnerType", 1, "userId", "403"));
        // Compared with the first call, the new house takes houses from 3 to 4, and 1203 gains an
        // inhabitant, so opened goes from 2 to 3. Unclaimed stays at 2 because the new house has
        // no owner. Owners go from 4 to 5 while distinct people stay at 4, and registered goes
        // from 1 to 2.
        assertTabs("4", "3", "2", "5", "4", "2", "3");
    }

    /** J25: the screen, started by its explicit manifest entry, shows the pie and the counts. */
    @Test
    public void authenticationScreenShowsRegisteredAndUnregistered() {
        Activity activity = Robolectric.buildActivity(InhabitantAuthenticationStatActivity.class).setup().get();
        // The counts fill asynchronously, so the test waits until the total label is no longer
        // empty.
        AppHarness.await(() -> text(activity.getWindow().getDecorView(), R.id.total_count_tv).length() > 0);
        View root = activity.getWindow().getDecorView();
        assertEquals("业主统计", text(root, R.id.title_tv));
        assertEquals("1", text(root, R.id.registered_count_tv));
        assertEquals("3", text(root, R.id.unregistered_count_tv));
        assertEquals("4", text(root, R.id.total_count_tv));
        // The first pie slice holds 1, matching the registered count above.
        assertEquals(1f, ((PieChart) root.findViewById(R.id.piechart)).getData().getDataSet().getEntries().get(0).getValue(), 0f);
    }

    /**
     * The parameters map in order onto three house-tab labels followed by four inhabitant-tab
     * labels.
     */
    private void assertTabs(String houses, String opened, String unclaimed, String owners, String people, String registered, String unregistered) {
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.toolbar_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("住户统计", tabs.getTabAt(1).getText());
        StatisticsAdapter adapter = (StatisticsAdapter) ((ViewPager) activity.findViewById(R.id.container_pager)).getAdapter();
        // getItem returns the pager's fragments. The second page's view exists only once the pager
        // has created it, so the wait checks for it before reading either total.
        AppHarness.await(() -> adapter.getItem(1).getView() != null
                && text(adapter.getItem(0).getView(), R.id.total_count_tv).length() > 0
                && text(adapter.getItem(1).getView(), R.id.total_count_tv).length() > 0);
        View house = adapter.getItem(0).getView();
        View inhabitant = adapter.getItem(1).getView();
        assertEquals(houses, text(house, R.id.total_count_tv));
        assertEquals(opened, text(house, R.id.registered_count_tv));
        assertEquals(unclaimed, text(house, R.id.in_used_count_tv));
        assertEquals(owners, text(inhabitant, R.id.total_count_tv));
        assertEquals(people, text(inhabitant, R.id.unique_count_tv));
        assertEquals(registered, text(inhabitant, R.id.registered_count_tv));
        assertEquals(unregistered, text(inhabitant, R.id.unregistered_count_tv));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
