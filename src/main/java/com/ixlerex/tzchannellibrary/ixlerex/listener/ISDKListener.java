/*
 * Callbacks that IXLEREX sends to the game for login, payment, re-login and goods delivery;
 * BaseActivity implements them and registers itself.
 */
package com.ixlerex.tzchannellibrary.ixlerex.listener;

/**
 * What IXLEREX reports to the game.
 */
public interface ISDKListener {
    void LoginSuccess(String uid, String token, String ext);

    void LoginFail(String content, int code);

    void PaySuccess(String content);

    void PayFail(String content, int code);

    void PayCancel();

    void ReLoginSuccess(String userId, String message);

    void goodsIssue(String uid, String orderInfo, String ext);
}
