package com.ralvenor.huanling.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Measures the notch: the display cutout's safe top inset.
 */
public class ISBangs {
    public interface INotchHeightListener {
        void Height(int notch_height);
    }

    /**
     * Calls back on the UI thread once the window is attached; 0 where there is no cutout.
     */
    public static void notchHeight(Activity activity, final INotchHeightListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int notchHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                    if (cutout != null) {
                        notchHeight = cutout.getSafeInsetTop();
                    }
                }
                listener.Height(notchHeight);
            }
        });
    }
}
