/*
 * Stands in for AndroidPicker's util (cn.qqtheme.framework:WheelPicker/Common), which no registry
 * here serves: the dp to px conversion the code calls.
 */
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
