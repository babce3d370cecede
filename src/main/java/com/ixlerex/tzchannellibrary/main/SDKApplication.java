/*
 * Runs WyApplication's setup first, then the Application-level IXLEREX initialisation.
 */
package com.ixlerex.tzchannellibrary.main;

import com.wanyugame.wygamesdk.app.WyApplication;

public class SDKApplication extends WyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        IXLEREX.getInstance().sdkInit(this);
    }
}
