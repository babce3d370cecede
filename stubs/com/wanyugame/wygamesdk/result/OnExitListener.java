// Stand-in for the channel SDK, which no registry serves.
package com.wanyugame.wygamesdk.result;

public interface OnExitListener {
    void onExit();
}
