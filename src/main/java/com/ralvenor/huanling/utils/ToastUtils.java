/*
 * Shows a short toast on MyApplication.curContext, which must be set before the first call.
 */
package com.ralvenor.huanling.utils;

import android.widget.Toast;

import com.ralvenor.huanling.application.MyApplication;

public class ToastUtils {
    public static void show(String message) {
        Toast.makeText(MyApplication.curContext, message, Toast.LENGTH_SHORT).show();
    }
}
