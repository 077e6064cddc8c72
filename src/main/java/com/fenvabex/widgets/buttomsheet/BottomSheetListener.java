/*
 * Callbacks a BottomSheet reports: when it shows, when an item is chosen, and when it is dismissed
 * with a reason code; each call passes the sheet and an Object argument.
 */
package com.fenvabex.widgets.buttomsheet;

import android.view.MenuItem;

/**
 * BottomSheet的回调
 */
public interface BottomSheetListener {

    void onSheetShown(BottomSheet bottomSheet, Object object);

    /**
     * 点击了菜单项，之后底部菜单关闭
     */
    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item, Object object);

    /**
     * @param dismissEvent {@link BottomSheet#DISMISS_EVENT_ITEM_SELECTED} 或 {@link BottomSheet#DISMISS_EVENT_CANCELED}
     */
    void onSheetDismissed(BottomSheet bottomSheet, Object object, int dismissEvent);
}
