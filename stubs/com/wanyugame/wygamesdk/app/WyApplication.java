// Stand-in for the channel SDK, which no registry serves.
package com.wanyugame.wygamesdk.app;

import android.app.Application;
import android.util.Log;

public class WyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("WyGame", "WyApplication.onCreate");
    }
}
