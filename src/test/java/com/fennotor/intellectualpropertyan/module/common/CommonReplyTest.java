package com.fennotor.intellectualpropertyan.module.common;

import static com.fennotor.intellectualpropertyan.module.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedAuditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CommonReplyTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    private CommonReplyActivity reply(Intent intent, String reason) {
        CommonReplyActivity reply = Robolectric.buildActivity(CommonReplyActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.reason_et)).setText(reason);
        click(reply.findViewById(R.id.operation_btn));
        return reply;
    }

    /** J26, flag sharedParking: a blank opinion is not sent; the opinion goes to the audit, then to its list. */
    @Test
    public void rejectsSharedParkingWithOpinion() {
        Map<String, String> audit = new HashMap<>();
        // the shared parking module's endpoint: here it only records what it is sent
        b.route("/v1/parkingSharing/audit", req -> {
            audit.putAll(req.params);
            return null;
        });
        SharedParking sharing = new SharedParking();
        sharing.setId("4001");
        sharing.setUserId("403");
        sharing.setParkingId("3201");
        CommonReplyActivity reply = reply(new Intent().putExtra("sharedParking", sharing).putExtra("flag", "sharedParking"), "  ");
        assertEquals(View.GONE, reply.findViewById(R.id.recyclerView).getVisibility());
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reply).getNextStartedActivity());

        ((EditText) reply.findViewById(R.id.reason_et)).setText("车位信息不符");
        click(reply.findViewById(R.id.operation_btn));

        Intent next = started(reply);
        assertStarts(SharedAuditActivity.class, next);
        assertEquals(1, next.getIntExtra("id", -1));
        assertEquals("2", audit.get("status"));
        assertEquals("车位信息不符", audit.get("opinion"));
        assertEquals("3201", audit.get("parkingId"));
    }
}
