package com.fennotor.lib_common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.fenvabex.widgets.dialog.DialogButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class PlainActivity extends BaseActivity {
    }

    private BaseActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
    }

    @Test
    public void alertButtonsCallTheirListenerWhichClosesTheDialog() {
        final List<String> clicks = new ArrayList<>();
        activity.showWXAlertDialog("确定删除？",
                new DialogButton("确定", (dialog, view) -> clicks.add("confirm")),
                new DialogButton("取消", (dialog, view) -> {
                    clicks.add("cancel");
                    dialog.dismiss();
                }));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // the listener decides: this one leaves the dialog open
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("[confirm, cancel]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressLoadingShowsUntilHidden() {
        activity.showProgressLoading("加载中");
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());

        activity.hideProgressLoading();
        assertFalse(hud.isShowing());
        assertSame(hud, ShadowDialog.getLatestDialog());
    }
}
