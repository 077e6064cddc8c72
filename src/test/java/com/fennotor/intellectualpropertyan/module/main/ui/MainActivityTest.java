/*
 * Tests the main shell signed in as user 401, role 301, community 201, against a fresh backend per
 * test. The unread badge on the messages tab is read with MainTestSupport.badge and awaited with
 * awaitTimed, which advances the main looper's clock because the count appears after a delay. Push
 * tests insert an unread message row into the store, hand a JPush intent straight to
 * JiGuangReceiver, and expect both the badge and the messages list to refresh; the Getui test runs
 * GTReceiveService by hand. MyApplication.badgeNum is static and shared across tests, so checks on
 * it compare against the value read just before.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.awaitTimed;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.badge;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.layout;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.tab;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.getui.GTReceiveService;
import com.fennotor.intellectualpropertyan.jiguang.JiGuangReceiver;
import com.fennotor.intellectualpropertyan.module.main.ui.fragment.MessageFragment;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Backend;
import backend.Store;
import devlight.io.library.ntb.NavigationTabBar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

    @Test
    public void shellShowsFourTabsAndTheUnreadBadge() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationTabBar bar = activity.findViewById(R.id.ntb_horizontal);
        // Four tab models, and the pager starts on the first page.
        assertEquals(4, bar.getModels().size());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.container_pager)).getCurrentItem());
        // 301 at 201 has seven unread messages in the seeds (messages and approvals)
        awaitTimed(() -> "7".equals(badge(activity)));
    }

    @Test
    public void aNewerForcedVersionIsOfferedAtStartAndBackWaitsForIt() {
        // Marks the seeded release row as forced before the screen starts, so the version check at
        // start offers it.
        b.store.get("applicationRelease", "730002").put("forceUpdate", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup appears only after the version request returns.
        AppHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("1.1.0", ((TextView) popup.getContentView().findViewById(R.id.version_tv)).getText().toString());
        // The close control is hidden for a forced update, so the popup offers no way out.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.close_rl).getVisibility());
        // true means back is consumed, so the screen stays while the update is pending.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void aJPushMessageRaisesTheBadgeAndRefreshesTheMessagesTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the seeded count first, so the rise to 8 comes from the new row.
        awaitTimed(() -> "7".equals(badge(activity)));
        // The message body: a role request whose content JSON names the applicant.
        Map<String, Object> info = Store.row("contentType", 5, "typeName", "角色申请", "title", "新的角色申请",
                "content", "{\"roleName\":\"物业管理员\",\"userName\":\"赵六\"}");
        // Unread (readStatus 0) type 5 message to role 301 at community 201, so it adds one to
        // this user's count.
        b.store.insert("messageRecord", Store.row("fromId", "403", "fromType", 0, "toId", "201", "toType", 3,
                "roleId", "301", "messageType", 5, "readStatus", 0, "extras", 0, "messageInfo", info));
        // The extra's type 5 matches the row's messageType.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"5\"}");
        // Calls the receiver directly, as the system would for a pushed message.
        new JiGuangReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        awaitTimed(() -> "8".equals(badge(activity)));
        // The messages list refreshes too, with the new row at position 0 showing the applicant;
        // layout sits inside the condition so rows are rebuilt on each poll.
        RecyclerView list = tab(activity, MessageFragment.class).getView().findViewById(R.id.recycler_view);
        AppHarness.await(() -> layout(list) && "赵六".equals(((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_tv)).getText().toString()));
        // an empty extra is no message
        int before = MyApplication.badgeNum;
        new JiGuangReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.EXTRA", "{}"));
        assertEquals(before, MyApplication.badgeNum);
    }

    @Test
    public void afterRecreationAJPushMessageRefreshesTheShownMessagesTab() {
        // recreate() replaces the activity and its fragments, so this checks that the push reaches
        // the new instance's messages tab.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        awaitTimed(() -> "7".equals(badge(activity)));
        RecyclerView list = tab(activity, MessageFragment.class).getView().findViewById(R.id.recycler_view);
        // Waits for the first load to fill the list, so the row later seen at position 0 comes
        // from the push refresh.
        AppHarness.await(() -> layout(list) && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Map<String, Object> info = Store.row("contentType", 5, "typeName", "角色申请", "title", "新的角色申请",
                "content", "{\"roleName\":\"物业管理员\",\"userName\":\"赵六\"}");
        b.store.insert("messageRecord", Store.row("fromId", "403", "fromType", 0, "toId", "201", "toType", 3,
                "roleId", "301", "messageType", 5, "readStatus", 0, "extras", 0, "messageInfo", info));
        new JiGuangReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.EXTRA", "{\"type\":\"5\"}"));
        awaitTimed(() -> "8".equals(badge(activity)));
        AppHarness.await(() -> layout(list) && "赵六".equals(((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_tv)).getText().toString()));
    }

    @Test
    public void openingANotificationBringsTheMessagesTab() {
        // Keeps the controller so the opened intent can be delivered to this same instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening a notification starts MainActivity from the application context.
        new JiGuangReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // CLEAR_TOP brings a running main screen forward instead of stacking a new one.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Delivered as a new intent, it switches the pager to index 1, the messages tab.
        controller.newIntent(opened);
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.container_pager)).getCurrentItem());
        // a cold start with the extra opens the tab too
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals(1, ((ViewPager) cold.findViewById(R.id.container_pager)).getCurrentItem());
    }

    @Test
    public void aGetuiTransmitMessageRaisesTheBadgeCount() {
        // badgeNum is static, so it is read first and compared relatively.
        int before = MyApplication.badgeNum;
        // Receiving a transmit message starts GTReceiveService.
        PushManager.getInstance().receive(new GTTransmitMessage());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GTReceiveService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test creates the service and runs one
        // start command with flags 0 and start id 1; that raises the count by one.
        Robolectric.buildService(GTReceiveService.class, started).create().startCommand(0, 1);
        assertEquals(before + 1, MyApplication.badgeNum);
    }
}
