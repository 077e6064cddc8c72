/*
 * A dialog pinned to the bottom of the window at full width, whose rows come from a menu resource
 * inflated into an appcompat MenuBuilder: an optional gray title row, then one black row per
 * visible item. Builder gathers the activity, menu, title and listener, and show() creates and
 * shows a fresh dialog each time. The listener hears the show, an item choice and the dismissal,
 * together with the reason kept in dismissEvent.
 */
package com.fenvabex.widgets.buttomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * 从屏幕底部弹出的菜单，菜单项来自menu资源
 */
public class BottomSheet extends Dialog {

    public static final int DISMISS_EVENT_ITEM_SELECTED = 1;
    public static final int DISMISS_EVENT_CANCELED = 2;

    private final BottomSheetListener listener;
    private final String title;
    /**
     * Stays CANCELED unless an item click sets it, so back presses, outside taps and direct
     * dismiss() calls report a cancel.
     */
    private int dismissEvent = DISMISS_EVENT_CANCELED;

    private BottomSheet(Activity activity, int menuRes, String title, BottomSheetListener listener) {
        super(activity);
        // The title must be stored before createView runs below, since createView reads the field.
        this.title = title;
        this.listener = listener;
        // Window features must be requested before content is set; Dialog throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MenuBuilder menu = new MenuBuilder(activity);
        new MenuInflater(activity).inflate(menuRes, menu);
        setContentView(createView(activity, menu));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (BottomSheet.this.listener != null) {
                    BottomSheet.this.listener.onSheetShown(BottomSheet.this, null);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (BottomSheet.this.listener != null) {
                    BottomSheet.this.listener.onSheetDismissed(BottomSheet.this, null, dismissEvent);
                }
            }
        });
    }

    private View createView(Activity activity, MenuBuilder menu) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = row(activity, title);
            titleView.setTextColor(Color.GRAY);
            root.addView(titleView);
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Hidden items get no row; disabled ones get a disabled row, which fires no clicks.
            if (!item.isVisible()) {
                continue;
            }
            TextView itemView = row(activity, item.getTitle());
            itemView.setTextColor(Color.BLACK);
            itemView.setEnabled(item.isEnabled());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSheetItemSelected(BottomSheet.this, item, null);
                    }
                    // Set before dismiss() so the dismiss listener reports an item choice; the
                    // selection callback therefore comes before the dismissal one.
                    dismissEvent = DISMISS_EVENT_ITEM_SELECTED;
                    dismiss();
                }
            });
            root.addView(itemView);
        }
        return root;
    }

    private static TextView row(Activity activity, CharSequence text) {
        TextView view = new TextView(activity);
        // 16dp converted to pixels and truncated, e.g. 44 at density 2.75; setTextSize(16) is in
        // sp.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setText(text);
        return view;
    }

    public static class Builder {
        private final Activity activity;
        private int menuRes;
        private String title;
        private BottomSheetListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Needed before show(): menuRes defaults to 0, which names no menu resource.
         */
        public Builder sheet(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        /**
         * Optional; a null title leaves out the title row.
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder listener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet show() {
            BottomSheet sheet = new BottomSheet(activity, menuRes, title, listener);
            sheet.show();
            return sheet;
        }
    }
}
