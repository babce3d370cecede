package com.ixlerex.tzchannellibrary.channelsdk.listener;

/**
 * Result of a channel login, as SDKLogin hands it on.
 */
public interface ILoginListener {
    void LoginSuccess(String userId, String token, String cpExt);

    void LoginFail(String msg, int code);
}
