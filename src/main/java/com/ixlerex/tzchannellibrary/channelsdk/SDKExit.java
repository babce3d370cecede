/*
 * Connects the channel SDK's exit flow to the library's own IExitListener: sdkExit hands the
 * activity to WyGame.exit and passes its onExit callback through unchanged.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.ixlerex.tzchannellibrary.channelsdk.listener.IExitListener;
import com.wanyugame.wygamesdk.common.WyGame;
import com.wanyugame.wygamesdk.result.OnExitListener;

public class SDKExit {
    public static void sdkExit(Activity activity, IExitListener listener) {
        WyGame.exit(activity, new OnExitListener() {
            @Override
            public void onExit() {
                listener.exitListener();
            }
        });
    }
}
