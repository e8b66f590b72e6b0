/*
 * Screen-size helpers that give layout code its values in pixels.
 */
package com.pdragon.common.utils;

import android.content.Context;

import com.pdragon.common.BaseActivityHelper;

public class CommonUtil {

    public static int dip2px(Context ctx, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        return BaseActivityHelper.getScreenWidth(ctx);
    }
}
