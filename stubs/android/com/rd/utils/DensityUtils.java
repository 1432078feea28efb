// Stand-in for com.rd.utils.DensityUtils (PageIndicatorView), a library no registry here serves.
// Only what the app calls: dp to pixels at the screen's density.
package com.rd.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
