/*
 * A chainable contract for a number badge attached to a target view: each setter returns the badge
 * so calls can be strung together.
 */
package com.fennotor.lib_common.widget.badgeview;

import android.view.View;

/**
 * 贴在目标View角上的数字角标
 */
public interface Badge {

    /**
     * @param number 大于99显示“99+”，0隐藏
     */
    Badge setBadgeNumber(int number);

    /**
     * @param gravity Gravity常量的组合，角标在目标View上的位置
     */
    Badge setBadgeGravity(int gravity);

    Badge bindTarget(View targetView);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
