package com.fennotor.intellectualpropertyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import backend.Backend;

/**
 * The start: does the host's part under Robolectric. Starts the backend on a free loopback port
 * (or uses -Dapi.url=http://127.0.0.1:PORT of one started alone), fires the launcher intent of the
 * manifest, follows the screens the app starts, runs the steps given in -Dstart.steps, and prints
 * the screen it lands on: the activity and its visible texts. The permissions the app asks for are
 * granted, as a user allowing them.
 *
 * Steps, separated by ';', act on the open dialog, else the screen's popup window, else the screen:
 * "type ID TEXT" (into the view with that id), "click ID", "tap TEXT" (the first visible view
 * showing that text that a click reaches), "back" (to the focused window).
 *
 * mvn -q test -Dtest=AppStart -Dstart.steps="type account_tiet admin01; type password_tiet 123456; click login_btn"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a common phone: the home grid shows whole
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        Backend backend = null;
        if (System.getProperty("api.url") == null) {
            backend = AppHarness.startBackend();
        } else {
            AppHarness.pointAtApiUrl();
        }
        System.out.println("backend: " + System.getProperty("api.url"));
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                perform(step.trim().split("\\s+", 3));
                settle();
            }
        }
        print(screens.peek().get());
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Opens the screen as Android does: the one below pauses, and stops once the new one shows; a
     * singleTop screen on top, or a singleTask one anywhere (the screens over it closed), gets the
     * intent in onNewIntent instead of a new instance.
     */
    private void launch(Intent intent) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        ActivityController<? extends Activity> top = screens.peek();
        ActivityController<? extends Activity> reused = null;
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get().getClass().getName().equals(info.name) && !screen.get().isFinishing()
                    && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && screen == top)) {
                reused = screen;
            }
        }
        if (top != null) {
            top.pause();
        }
        if (reused == null) {
            screens.push(Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup());
            if (top != null && top.stop().get().isFinishing()) {
                screens.remove(top);
                top.destroy();
            }
        } else {
            while (screens.peek() != reused) {
                screens.peek().get().finish();
                screens.pop().stop().destroy();
            }
            if (reused != top) {
                reused.restart();
            }
            reused.newIntent(intent).resume();
        }
    }

    /** Lets replies arrive and follows the screens started or finished meanwhile. */
    private void settle() throws Exception {
        long quietUntil = System.currentTimeMillis() + 1500;
        // and a second of the app's clock, which a busy machine's passes may not reach in time
        long clockUntil = SystemClock.uptimeMillis() + 1000;
        while (System.currentTimeMillis() < quietUntil || SystemClock.uptimeMillis() < clockUntil) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Activity top = screens.peek().get();
            draw(top.getWindow().getDecorView());
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                quietUntil = System.currentTimeMillis() + 1500;
                clockUntil = SystemClock.uptimeMillis() + 1000;
            } else if (top.isFinishing()) {
                ActivityController<? extends Activity> closed = screens.pop().pause();
                while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                    screens.pop().destroy();
                }
                if (screens.isEmpty()) {
                    System.out.println("(the app closed)");
                    screens.push(closed);
                    return;
                }
                // restart() starts it too; the result arrives before onResume, as on Android
                screens.peek().restart();
                shadowOf(screens.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(),
                        shadowOf(top).getResultIntent());
                screens.peek().resume();
                closed.stop().destroy();
            }
            Thread.sleep(20);
        }
    }

    /** Draws a frame, as the screen does: scrolls and animations (a pager's page change) go on. */
    private void draw(View decor) {
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        }
        decor.draw(new Canvas(frame));
    }

    private void perform(String[] step) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        switch (step[0]) {
            case "type":
                ((EditText) find(step[1])).setText(step.length > 2 ? step[2] : "");
                break;
            case "click":
                find(step[1]).performClick();
                break;
            case "tap":
                View view = withText(root(), step.length > 2 ? step[1] + " " + step[2] : step[1]);
                if (view == null) {
                    throw new IllegalArgumentException("no visible text that takes a click: " + step[1]);
                }
                view.performClick();
                break;
            case "back":
                // a popup that takes no focus leaves the key to its screen, as on a phone
                PopupWindow popup = popup();
                View focused = popup != null && !popup.isFocusable() ? screens.peek().get().getWindow().getDecorView() : root();
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step[0]);
        }
    }

    private View find(String idName) {
        Activity activity = screens.peek().get();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** The open dialog's views, else the top screen's popup window's, else the top screen's. */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = popup();
        return popup != null ? popup.getContentView().getRootView() : screens.peek().get().getWindow().getDecorView();
    }

    /** The latest popup window if the top screen shows it (a screen's popups go under the next screen). */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView().getContext() == screens.peek().get() ? popup : null;
    }

    private static View withText(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (target.isClickable()) {
                return target;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), activity);
        if (popup() != null) {
            System.out.println("popup:");
            printTexts(popup().getContentView().getRootView(), activity);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView(), activity);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view, Activity activity) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView textView = (TextView) view;
            String name = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
            String text = textView.getText().toString();
            if (!text.isEmpty() || textView.getHint() != null) {
                System.out.println("  [" + name + "] " + (text.isEmpty() ? "(" + textView.getHint() + ")" : text));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
