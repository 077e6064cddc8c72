/*
 * Drives the shared-parking gate screens under Robolectric against a backend that is started and
 * signed in before each test and stopped after it. Tests read and edit the backend's store
 * directly, either to move seed orders into today or to check what a screen wrote back. The scan
 * flow runs once end to end through the real capture screen, which is fed synthetic camera frames.
 * Elsewhere the scanned helper skips the scanner and hands the gate a result intent. Before
 * asserting, each test waits with AppHarness.await for asynchronous loads to finish.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking;

import static com.fennotor.intellectualpropertyan.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingRecordsActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingOrderCarInOrOutActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingOrderDetailActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingOrdersActivity;
import com.fennotor.intellectualpropertyan.zxinguitl.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.Backend;

/** The gate: today's count, scanning an order's QR, car in and out, today's orders and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class SharedGateTest {

    /**
     * Backend for the current test. It is assigned in setUp and stopped in tearDown, and its store
     * is read and edited directly by the tests.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        // Grants the camera permission on the application's shadow so that the scan flow does not
        // hinge on a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Builds the JSON payload the gate accepts as an order code. For example, qr("4101") gives
     * {"type":"2","orderId":"4101"}. A type other than "2" is refused, as the third test checks.
     */
    private static String qr(String orderId) {
        return "{\"type\":\"2\",\"orderId\":\"" + orderId + "\"}";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the order's row map in the store. The tests rely on edits made with put being seen
     * by the backend, as bookedForToday does.
     */
    private Map<String, Object> order(String id) {
        return b.store.find("parkingSharingOrder", id);
    }

    /** The seed's appointments 4101 and 4102 (of 2024) booked for today instead. */
    private void bookedForToday() {
        // Setting begainTime to now puts both seed orders into today's figures, which is why the
        // count reaches 2 in the first test and the list has 2 rows in the fourth.
        order("4101").put("begainTime", System.currentTimeMillis());
        order("4102").put("begainTime", System.currentTimeMillis());
    }

    /** Scans at the gate: the scanner's result comes back with the code; returns the next screen's intent. */
    private Intent scanned(SharedParkingActivity gate, String code) {
        // Both shadows are reset first, so the wait below can only be met by a toast or dialog
        // this scan produced, not by one left from an earlier scan.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        click(gate.findViewById(R.id.scan_rl));
        // The scanner may be started asynchronously after the click, so the wait peeks at the next
        // intent without consuming it.
        AppHarness.await(() -> shadowOf(gate).peekNextStartedActivity() != null);
        Intent scan = shadowOf(gate).getNextStartedActivity();
        // Stands in for the capture screen by returning RESULT_OK with the code under SCAN_RESULT.
        // The second test shows that the real scanner sets this same extra.
        shadowOf(gate).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        // A scan ends in one of three ways: a new screen, an alert dialog or a toast. When a code
        // is refused, no activity starts and the method returns null.
        AppHarness.await(() -> shadowOf(gate).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(gate).getNextStartedActivity();
    }

    @Test
    public void gateShowsTodaysOrderCountAndOpensTodaysOrders() {
        bookedForToday();
        SharedParkingActivity gate = Robolectric.buildActivity(SharedParkingActivity.class).setup().get();
        // The count label fills asynchronously, so the test waits until it reads 2, the two orders
        // moved to today.
        AppHarness.await(() -> text(gate, R.id.record_count_tv).equals("2"));
        assertEquals("翠湖花园", text(gate, R.id.community_name_tv));

        click(gate.findViewById(R.id.record_today_rl));
        // getNextStartedActivity consumes the intent, so the check after the second click sees
        // only that click's intent.
        Intent orders = shadowOf(gate).getNextStartedActivity();
        assertEquals(SharedParkingOrdersActivity.class.getName(), orders.getComponent().getClassName());
        // flag 1 selects today's orders. The fourth test starts the list screen with this same
        // extra.
        assertEquals(1, orders.getIntExtra("flag", 0));
        click(gate.findViewById(R.id.parking_record_tv));
        assertEquals(ParkingRecordsActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanAnOrderQrConfirmTheCarInThenLaterOut() throws Exception {
        SharedParkingActivity gate = Robolectric.buildActivity(SharedParkingActivity.class).setup().get();
        click(gate.findViewById(R.id.scan_rl));
        AppHarness.await(() -> shadowOf(gate).peekNextStartedActivity() != null);
        Intent scan = shadowOf(gate).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // the scanner: the camera (Robolectric's) shows a frame holding the order's QR code
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertEquals("扫一扫", text(capture, R.id.title_tv));
        SurfaceView preview = capture.findViewById(R.id.preview_sv);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callback list is copied before iterating because a callback may change the holder's
        // list. Firing surfaceCreated is what gets the capture screen to open its camera, which
        // the next line reads.
        new ArrayList<>(holder.getCallbacks()).forEach(c -> c.surfaceCreated(holder));
        // The camera is held in a private field, so it is read by reflection in order to push
        // frames through its shadow.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the 320 by 240 frames built below, or the decoder would read
        // the bytes with the wrong dimensions.
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        // A blank NV21 frame of 320*240*3/2 = 115200 bytes holds no code, so the scanner must stay
        // open.
        shadowOf(camera).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
        assertTrue(!capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(qr("4101"), 320, 240));
        assertTrue(capture.isFinishing());
        // The scanner returns the decoded text unchanged under SCAN_RESULT.
        assertEquals(qr("4101"), shadowOf(capture).getResultIntent().getStringExtra("SCAN_RESULT"));

        // Passes the capture screen's own result code and intent back to the gate, which completes
        // the real round trip.
        shadowOf(gate).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppHarness.await(() -> shadowOf(gate).peekNextStartedActivity() != null);
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(SharedParkingOrderCarInOrOutActivity.class.getName(), next.getComponent().getClassName());
        SharedParkingOrderCarInOrOutActivity in = Robolectric.buildActivity(SharedParkingOrderCarInOrOutActivity.class, next).setup().get();
        assertEquals("车辆入场", text(in, R.id.title_tv));
        assertEquals("粤B·12345", text(in, R.id.license_tag_tv));
        assertEquals("1栋B1-001", text(in, R.id.carport_tv));
        // The duration row is hidden on entry and is shown on exit, as checked below.
        assertEquals(View.GONE, in.findViewById(R.id.duration_rl).getVisibility());
        click(in.findViewById(R.id.operation_btn));
        AppHarness.await(() -> "入场成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // On entry the backend writes 1 to the order's parkingCarWhere and 4 to carport 3201's
        // useStatus, and it opens exactly one parkingRecord for the order with parkStatus 0.
        assertEquals(1L, order("4101").get("parkingCarWhere"));
        assertEquals(4L, b.store.find("parking", "3201").get("useStatus"));
        assertEquals(1, b.store.where("parkingRecord", r -> "4101".equals(r.get("referenceId")) && Long.valueOf(0).equals(r.get("parkStatus"))).size());

        // later the same code at the way out
        Intent out = scanned(gate, qr("4101"));
        // The same activity class and the same code now show the exit title, because the order's
        // stored state has moved on since entry.
        SharedParkingOrderCarInOrOutActivity leave = Robolectric.buildActivity(SharedParkingOrderCarInOrOutActivity.class, out).setup().get();
        assertEquals("车辆出场", text(leave, R.id.title_tv));
        assertEquals(View.VISIBLE, leave.findViewById(R.id.duration_rl).getVisibility());
        // The duration is given as an approximation, so only its leading marker is checked.
        assertTrue(text(leave, R.id.duration_tv).startsWith("约"));
        click(leave.findViewById(R.id.operation_btn));
        AppHarness.await(() -> "出场成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // On exit the order's orderStatus becomes 3 and parkingCarWhere becomes 2, and the record
        // opened on entry is closed with parkStatus 1.
        assertEquals(3L, order("4101").get("orderStatus"));
        assertEquals(2L, order("4101").get("parkingCarWhere"));
        Map<String, Object> record = b.store.where("parkingRecord", r -> "4101".equals(r.get("referenceId"))).get(0);
        assertEquals(1L, record.get("parkStatus"));
        // one started hour at 5.00, the community's 30 % share is its earning
        assertEquals(1.5, (Double) b.store.where("accountDetail", r -> "4101".equals(r.get("orderId"))).get(0).get("changeAmount"), 0.001);
    }

    @Test
    public void scansThatMayNotPassShowTheirMessage() {
        SharedParkingActivity gate = Robolectric.buildActivity(SharedParkingActivity.class).setup().get();
        // Each case pairs a code with the prompt its dialog must show. The first two are invalid
        // codes: text that is not JSON, and a payload with the wrong type. The other three are
        // seed orders refused for their states.
        String[][] cases = {
                {"not a code", "无效的二维码"},
                {"{\"type\":\"1\",\"orderId\":\"4101\"}", "无效的二维码"},
                {qr("4103"), "订单未支付或支付超时！"},
                {qr("4104"), "车辆已离场！"},
                {qr("4106"), "订单已失效或月租已到期!"}};
        for (String[] c : cases) {
            // A null intent means the gate started no screen for this code.
            assertEquals(null, scanned(gate, c[0]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // c[0] is passed as the failure message, so a failing case names its code.
            assertEquals(c[0], c[1], ((TextView) dialog.findViewById(R.id.prompt_tv)).getText().toString());
            dialog.dismiss();
        }
        // An order id with no stored order gives a toast ending in the backend's not-found text
        // instead of a dialog.
        assertEquals(null, scanned(gate, qr("4999")));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("订单不存在"));
    }

    @Test
    public void todaysOrdersSearchAndAnOrdersDetailWithItsParkingRecords() {
        bookedForToday();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SharedParkingOrdersActivity.class).putExtra("flag", 1);
        SharedParkingOrdersActivity orders = Robolectric.buildActivity(SharedParkingOrdersActivity.class, start).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // With both seed orders moved to today, the today list should hold two rows.
        AppHarness.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("今日订单", text(orders, R.id.title_tv));

        TextView keyword = orders.findViewById(R.id.keyword_et);
        keyword.setText("粤B6");
        // The search runs on the keyboard's search action rather than on each keystroke, so the
        // editor action is fired by hand. The plate fragment leaves only 4102.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates no view holders until it has been measured and laid out. A 1080 by
        // 1920 pass gives row 0 an itemView to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        AppHarness.await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(orders).getNextStartedActivity();
        // The order is passed to the detail screen whole, as a serializable extra.
        assertEquals("4102", ((SharedParkingOrder) detailIntent.getSerializableExtra("sharedParkingOrder")).getId());

        SharedParkingOrderDetailActivity detail = Robolectric.buildActivity(SharedParkingOrderDetailActivity.class, detailIntent).setup().get();
        assertEquals("4102", text(detail, R.id.order_id_tv));
        assertEquals("预约车位", text(detail, R.id.order_type_tv));
        assertEquals("翠湖花园", text(detail, R.id.community_name_tv));
        assertEquals("地下一层车库", text(detail, R.id.parking_lot_tv));
        // The rent-time row stays hidden for this order's type.
        assertEquals(View.GONE, detail.findViewById(R.id.rent_time_rl).getVisibility());
        click(detail.findViewById(R.id.operation_btn));
        Intent records = shadowOf(detail).getNextStartedActivity();
        assertEquals(ParkingRecordsActivity.class.getName(), records.getComponent().getClassName());
        // The records screen receives the order id under "id". The store holds exactly one record
        // for 4102.
        assertEquals("4102", records.getStringExtra("id"));
        assertEquals(1, b.store.where("parkingRecord", r -> "4102".equals(r.get("referenceId"))).size());
    }

    /** An NV21 frame whose luminance plane holds the text as a QR code (dark modules 0, light 255). */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // QRCodeWriter scales the code to fill width by height, so each matrix cell maps one to
        // one onto a luminance pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 is width*height luminance bytes followed by width*height/2 interleaved chroma
        // bytes. Filling with 128 makes the chroma neutral, so only the luminance plane carries
        // the code.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The luminance index is y*width + x. For example, pixel (10, 2) at width 320 is
                // byte 650.
                nv21[y * width + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }
}
