/*
 * Drives the decoration-application screens under Robolectric against a backend started and
 * stopped around each test. Applications are fetched through the business layer and passed as
 * serialized extras, the way the screens hand them to each other. Each test follows the started
 * intent into the next screen. Results are checked both on screen and in the store, where a
 * houseDecoration status of 0 lists as pending. In these flows that status becomes 2 when passed,
 * 1 when rejected and 3 when finished.
 */
package com.fennotor.intellectualpropertyan.module.decoration;

import static com.fennotor.intellectualpropertyan.AppHarness.await;
import static com.fennotor.intellectualpropertyan.module.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.ibiz.biz.DecorationBiz;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationHandleActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationMainActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationPendingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Blocks on the callback through fetch and returns the bean as the server holds it at that
     * moment, so any store edits made earlier in the test are included.
     */
    private Decoration decoration(String id) {
        return fetch(cb -> new DecorationBiz().findById(id, cb));
    }

    /** Job 36: pending, passed and finished (finished or rejected) tabs; a row opens its screen. */
    @Test
    public void listsApplicationsByTabAndOpensOne() {
        DecorationMainActivity main = Robolectric.buildActivity(DecorationMainActivity.class).setup().get();
        // The pending, passed and finished tabs hold 1, 1 and 2 rows; the finished tab counts both
        // finished and rejected applications.
        await(() -> rows(main, 0) == 1 && rows(main, 1) == 1 && rows(main, 2) == 2);
        clickRow(list(main, 0), 0);
        Intent pending = started(main);
        assertStarts(DecorationPendingActivity.class, pending);
        // A pending row opens the pending screen carrying the application itself, here 2101.
        assertEquals("2101", ((Decoration) pending.getSerializableExtra("decoration")).getId());

        // Deleting 2102 after the list has shown it leaves the passed row pointing at a missing
        // record. The 404 toast proves that a tap reloads the application from the server rather
        // than opening the listed copy.
        b.store.delete("houseDecoration", "2102");
        clickRow(list(main, 1), 0);
        await(() -> "错误代码：404，错误信息：记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next page continues the first one's order (newest change first). */
    @Test
    public void loadsMoreInTheSameOrder() {
        // Adds five more pending rows, each one day older than the last. Day 5 gets 1715300000000
        // - 5 * 86400000 = 1714868000000, the oldest. With 2101 that makes six pending rows: the
        // test expects the first load to show five, and loading more to add 申请人5 last.
        for (int day = 1; day <= 5; day++) {
            b.store.insert("houseDecoration", Store.row("communityId", "201", "houseId", "1202", "status", 0,
                    "applicantName", "申请人" + day)).put("modifiedTime", 1715300000000L - day * 86400000L);
        }
        DecorationMainActivity main = Robolectric.buildActivity(DecorationMainActivity.class).setup().get();
        RecyclerView pending = list(main, 0);
        await(() -> pending.getAdapter().getItemCount() == 5);
        refreshLayout(pending).autoLoadMore();
        await(() -> pending.getAdapter().getItemCount() == 6);
        // A holder is created and bound for position 5 directly, so the check reads the adapter's
        // sixth row whether or not the list has laid it out.
        RecyclerView.ViewHolder last = pending.getAdapter().createViewHolder(pending, 0);
        pending.getAdapter().bindViewHolder(last, 5);
        assertEquals("申请人5", ((TextView) last.itemView.findViewById(R.id.inhabitant_name_tv)).getText());
    }

    /** Job 37: the application's details; both numbers dial. */
    @Test
    public void reviewsApplicationAndCalls() {
        DecorationPendingActivity screen = Robolectric.buildActivity(DecorationPendingActivity.class,
                new Intent().putExtra("decoration", decoration("2101"))).setup().get();
        assertEquals("翠湖花园", text(screen, R.id.project_name_tv));
        assertEquals("1栋1单元0502室", text(screen, R.id.house_address_tv));
        assertEquals("安居装饰工程有限公司", text(screen, R.id.decoration_company_name_tv));
        // The applicant's number and the company's number are separate views, and each tap must
        // dial its own number.
        click(screen.findViewById(R.id.phone_number_tv));
        assertDialed("13900000011");
        click(screen.findViewById(R.id.decoration_tel_tv));
        assertDialed("13700000001");
    }

    /** Job 38: issuing the notice passes the application and opens its follow-up screen. */
    @Test
    public void approvesApplication() {
        DecorationPendingActivity screen = Robolectric.buildActivity(DecorationPendingActivity.class,
                new Intent().putExtra("decoration", decoration("2101"))).setup().get();
        // Issuing the notice sets 2101 to status 2 both in the store and in the decoration handed
        // to the handle screen. It also finishes the pending screen.
        click(screen.findViewById(R.id.two_btn));
        Intent next = started(screen);
        assertStarts(DecorationHandleActivity.class, next);
        assertEquals(2, ((Decoration) next.getSerializableExtra("decoration")).getStatus().intValue());
        assertEquals(2, b.store.get("houseDecoration", "2101").get("status"));
        assertTrue(screen.isFinishing());
    }

    /** Job 39: a rejection needs an opinion (no photos here) and is recorded with it. */
    @Test
    public void rejectsApplicationWithOpinion() {
        Intent intent = new Intent().putExtra("decoration", decoration("2101")).putExtra("flag", "decoration");
        CommonReplyActivity reply = Robolectric.buildActivity(CommonReplyActivity.class, intent).setup().get();
        assertEquals("审批意见", text(reply, R.id.title_tv));
        // Under the decoration flag the reply screen is titled for an approval opinion and hides
        // its photo list.
        assertEquals(View.GONE, reply.findViewById(R.id.recyclerView).getVisibility());
        ((EditText) reply.findViewById(R.id.reason_et)).setText("施工时间与邻居协商后再申请");
        click(reply.findViewById(R.id.operation_btn));

        Intent next = started(reply);
        assertStarts(DecorationHandleActivity.class, next);
        // A rejection sets the application to status 1, while the opinion goes into a separate
        // process-record row linked by decorationId.
        assertEquals(1, b.store.get("houseDecoration", "2101").get("status"));
        List<Map<String, Object>> records = b.store.where("houseDecorationProcessRecord", r -> "2101".equals(r.get("decorationId")));
        assertEquals("施工时间与邻居协商后再申请", records.get(0).get("opinion"));
    }

    /** Job 40: the process records; finishing closes the application and hides the button. */
    @Test
    public void followsAndFinishesDecoration() {
        DecorationHandleActivity screen = Robolectric.buildActivity(DecorationHandleActivity.class,
                new Intent().putExtra("decoration", decoration("2102"))).setup().get();
        ListView records = screen.findViewById(R.id.list_view);
        // Application 2102 starts with two process records.
        assertEquals(2, records.getAdapter().getCount());
        // Finishing sets status 3, and the screen starts itself again with the updated
        // application.
        click(screen.findViewById(R.id.operation_btn));

        Intent next = started(screen);
        assertStarts(DecorationHandleActivity.class, next);
        assertEquals(3, b.store.get("houseDecoration", "2102").get("status"));
        // Built from that intent, the finished screen hides the whole operation bar and lists a
        // third record for the finish step.
        DecorationHandleActivity finished = Robolectric.buildActivity(DecorationHandleActivity.class, next).setup().get();
        assertEquals(View.GONE, finished.findViewById(R.id.operation_ll).getVisibility());
        assertEquals(3, ((ListView) finished.findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
