/*
 * Drives the complaint screens under Robolectric against a backend that is started before each
 * test and stopped after it. The tests both read and edit that backend's store directly. Each test
 * builds activities, reads or taps their views, and follows the intents they start into the next
 * screen, so a flow runs from list to detail to reply and back. Waits go through await because
 * list loads and submissions finish asynchronously. Checks on the store confirm what the server
 * recorded, not only what the screen shows.
 */
package com.fennotor.intellectualpropertyan.module.complaint;

import static com.fennotor.intellectualpropertyan.AppHarness.await;
import static com.fennotor.intellectualpropertyan.module.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintMainActivity;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintOperationActivity;
import com.google.android.material.tabs.TabLayout;
import com.lzy.ninegrid.NineGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test keeps one test's edits to the store from reaching the
        // next, so tearDown must stop it.
        b = start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Job 33: the tabs list the community's complaints: all, not handled, handled. */
    @Test
    public void listsComplaintsByTab() {
        ComplaintMainActivity main = Robolectric.buildActivity(ComplaintMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.toolbar_tab);
        // The three tabs hold all, unhandled and handled in that order, so index 2 is the handled
        // tab. The row counts below follow the same order: 3 in all is 2 unhandled plus 1 handled.
        assertEquals(3, tabs.getTabCount());
        assertEquals("已处理", tabs.getTabAt(2).getText());
        await(() -> rows(main, 0) == 3 && rows(main, 1) == 2 && rows(main, 2) == 1);
    }

    /** Job 34: a row opens the complaint as the server now holds it; the number dials. */
    @Test
    public void opensComplaintAndCallsComplainant() {
        Intent fromHome = new Intent().putExtra("id", 1);
        ComplaintMainActivity main = Robolectric.buildActivity(ComplaintMainActivity.class, fromHome).setup().get();
        RecyclerView unhandled = list(main, 1);
        await(() -> unhandled.getAdapter().getItemCount() == 2);
        // The content is changed in the store after the list has loaded. The detail screen can
        // only show the new text if it fetches complaint 2002 again rather than reusing the row's
        // copy.
        b.store.get("feedBack", "2002").put("content", "垃圾桶已满，气味很大。");

        clickRow(unhandled, 0);
        Intent detail = started(main);
        assertStarts(ComplaintOperationActivity.class, detail);
        ComplaintOperationActivity screen = Robolectric.buildActivity(ComplaintOperationActivity.class, detail).setup().get();
        // This is awaited because the refetch answers asynchronously, and the type and button
        // label are checked only after it lands.
        await(() -> text(screen, R.id.content_tv).equals("垃圾桶已满，气味很大。"));
        assertEquals("环境卫生", text(screen, R.id.complaint_type_tv));
        // An unhandled complaint offers the handle button, unlike the handled one in the next
        // test, where the button is absent.
        assertEquals("处理", text(screen, R.id.operation_btn));

        click(screen.findViewById(R.id.tel_tv));
        assertDialed("13900000011");
    }

    /** Job 35: the result and a photo are sent; the handled complaint shows both. */
    @Test
    public void handlesComplaintWithResultAndPhoto() throws Exception {
        // The complaint comes through the business layer, so the reply screen gets the same
        // serialized bean the detail screen would pass it.
        Complaint complaint = fetch(cb -> new ComplaintBiz().findById("2001", cb));
        Intent intent = new Intent().putExtra("complaint", complaint).putExtra("flag", "complaint");
        CommonReplyActivity reply = Robolectric.buildActivity(CommonReplyActivity.class, intent).setup().get();
        assertEquals("处理结果", text(reply, R.id.title_tv));
        pickPhoto(reply);
        ((EditText) reply.findViewById(R.id.reason_et)).setText("已联系施工方调整作业时间");
        click(reply.findViewById(R.id.operation_btn));

        // On success the reply screen goes back to the list with id extra 2 and shows a success
        // toast.
        Intent next = started(reply);
        assertStarts(ComplaintMainActivity.class, next);
        assertEquals(2, next.getIntExtra("id", -1));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = b.store.get("feedBack", "2001");
        // The photo's URL may reach the row after the screen has moved on, so its list is awaited
        // first, then the status is read as 1 for handled.
        await(() -> ((List<?>) row.get("resultImgUrls")).size() == 1);
        assertEquals(1, row.get("status"));

        // The complaint is fetched again so the detail screen is built from its handled state. Its
        // result text and one photo show, and findViewById returns null for the button because a
        // handled complaint has none.
        Complaint handled = fetch(cb -> new ComplaintBiz().findById("2001", cb));
        ComplaintOperationActivity screen = Robolectric.buildActivity(ComplaintOperationActivity.class,
                new Intent().putExtra("complaint", handled)).setup().get();
        assertEquals("已联系施工方调整作业时间", text(screen, R.id.result_content_tv));
        assertEquals(1, ((NineGridView) screen.findViewById(R.id.result_img_view)).getChildCount());
        assertNull(screen.findViewById(R.id.operation_btn));
    }
    /** The rows of the list on the tab's page as the screen shows it. */
    private static int shownRows(ComplaintMainActivity main, int tab) {
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container_pager + ":" + tab);
        return ((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** A recreated list screen still refreshes its tabs when a complaint is handled. */
    @Test
    public void recreatedListRefreshesItsTabsWhenAComplaintIsHandled() {
        ActivityController<ComplaintMainActivity> ctl = Robolectric.buildActivity(ComplaintMainActivity.class).setup();
        // Both tabs are loaded before the recreate, so the counts read afterwards from the
        // restored pages start at 2 unhandled and 1 handled.
        await(() -> rows(ctl.get(), 1) == 2 && rows(ctl.get(), 2) == 1);
        ComplaintMainActivity main = ctl.recreate().get();
        await(() -> shownRows(main, 1) == 2 && shownRows(main, 2) == 1);

        Complaint complaint = fetch(cb -> new ComplaintBiz().findById("2002", cb));
        CommonReplyActivity reply = Robolectric.buildActivity(CommonReplyActivity.class,
                new Intent().putExtra("complaint", complaint).putExtra("flag", "complaint")).setup().get();
        ((EditText) reply.findViewById(R.id.reason_et)).setText("已安排保洁清运");
        // Handling 2002 from a separate reply screen must move one row on the recreated screen's
        // own pages: unhandled goes from 2 to 1 and handled from 1 to 2.
        click(reply.findViewById(R.id.operation_btn));
        await(() -> shownRows(main, 1) == 1 && shownRows(main, 2) == 2);
    }
}
