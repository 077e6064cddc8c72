/*
 * Exercises the address-list tab of the main screen, signed in as user 401 with role 301 in
 * community 201, with a fresh backend for each test. Helpers lay out the recycler view before
 * every read. They count rows as zero while the list is hidden, so a hidden list that still has
 * adapter items reads as empty. One test searches the three listed staff down to one and taps that
 * person to open the dialer. The other stops the backend to show that a failed load-more keeps the
 * rows, then clears the role id to show the prompt.
 */
package com.fennotor.intellectualpropertyan.module.main.ui.fragment;

import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.click;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.first;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.layout;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddressListFragmentTest {

    private Backend b;
    private AddressListFragment fragment;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tab returns the AddressListFragment hosted by the main screen; its view exists once
        // setup has run.
        fragment = tab(activity, AddressListFragment.class);
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Laying out on every call makes view holders exist for visible positions before they are
     * looked up.
     */
    private RecyclerView list() {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        layout(list);
        return list;
    }

    private int rows() {
        // A hidden list counts as 0 even if its adapter still holds items, which is how the
        // no-role case is told from a loaded list.
        return list().getVisibility() == View.VISIBLE ? list().getAdapter().getItemCount() : 0;
    }

    @Test
    public void staffOfTheCommunityAreSearchedAndCalled() {
        AppHarness.await(() -> rows() == 3);
        // The search text goes into the first EditText inside the toolbar; the filter applies
        // without a search action, so the test only waits for the count to drop from 3 to 1.
        first(fragment.getView().findViewById(R.id.toolbar), EditText.class).setText("李");
        AppHarness.await(() -> rows() == 1);
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("客服专员", ((TextView) row.findViewById(R.id.role_type_tv)).getText().toString());

        // Tapping the row opens the dialer with the number filled in rather than placing a call.
        click(row);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getData().toString());
    }

    @Test
    public void withoutARoleItPromptsAndAFailedLoadMoreKeepsTheList() {
        AppHarness.await(() -> rows() == 3);
        // Stopping the backend after the first page loaded makes only the load-more request fail.
        b.stop();
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        AppHarness.await(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows());

        MyApplication.ROLE_ID = "";
        fragment.refreshData();
        // With an empty role id, refreshData hides the list and shows the prompt synchronously,
        // with no server call to wait for.
        assertEquals(0, rows());
        assertEquals("请先选择角色和小区",
                ((TextView) fragment.getView().findViewById(R.id.prompt_vs_tv)).getText().toString());
    }
}
