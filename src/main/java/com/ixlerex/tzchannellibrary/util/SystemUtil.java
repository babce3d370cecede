package com.ixlerex.tzchannellibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SystemUtil {
    /**
     * The manifest's application meta-data value under key, as a string (Android reads numeric
     * values as numbers). Empty when it is missing.
     */
    public static String getId(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
