package com.ralvenor.huanling.application;

import android.content.Context;

import com.ixlerex.tzchannellibrary.main.SDKApplication;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class MyApplication extends SDKApplication {
    // The context that toasts show on; WebViewActivity sets it to itself.
    public static Context curContext;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
