package com.fennotor.intellectualpropertyan.module.house;

import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/** What the house and inhabitant tests do as a user: read texts, tap, pick in pickers and popups. */
public final class HouseTestKit {

    private HouseTestKit() {
    }

    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view) && view.isShown()) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The texts shown under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView tv : find(view, TextView.class)) {
            out.add(tv.getText().toString());
        }
        return out;
    }

    /** Taps the view showing the text (or its nearest tappable parent), a second after the last tap. */
    public static void tap(View root, String text) {
        for (TextView tv : find(root, TextView.class)) {
            if (text.contentEquals(tv.getText())) {
                View v = tv;
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                tap(v);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    public static void tap(View view) {
        AppHarness.click(view);
        AppHarness.await(() -> true);
    }

    /** In the picker on screen, turns the first wheel to the item and confirms. */
    public static void pick(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class).get(0);
        String[] items = wheel.getDisplayedValues();
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) {
                wheel.setValue(wheel.getMinValue() + i);
            }
        }
        tap(dialog.getWindow().getDecorView(), "确定");
    }

    /** Confirms the alert on screen. */
    public static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Waits for the row in the popup list on screen, then taps it. */
    public static void choose(String row) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View content = popup.getContentView();
        AppHarness.await(() -> {
            content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            content.layout(0, 0, 480, 800);
            return texts(content).contains(row);
        });
        tap(content, row);
    }
}
