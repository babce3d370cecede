package com.ixlerex.tzchannellibrary.channelsdk.listener;

/**
 * Called once the channel SDK confirms the exit.
 */
public interface IExitListener {
    void exitListener();
}
