// Stand-in for the channel SDK (not served by any registry): its sign-in and billing services are
// not rebuilt. Dialogs play the user's side, every call is logged under the tag "WyGame" with its
// arguments, and pay always answers unpaid.
package com.wanyugame.wygamesdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.wanyugame.wygamesdk.bean.cp.LoginInfo;
import com.wanyugame.wygamesdk.bean.cp.PaymentInfo;
import com.wanyugame.wygamesdk.bean.cp.RoleInfo;
import com.wanyugame.wygamesdk.result.IResult;
import com.wanyugame.wygamesdk.result.OnExitListener;
import com.wanyugame.wygamesdk.result.RegisterAccountListener;
import com.wanyugame.wygamesdk.result.SwitchAccountListener;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Apart from dialogs and callbacks, each method only writes its arguments to the log. init
 * succeeds whenever both the id and the secret are non-empty, and the debug flag has no effect.
 * login shows a dialog that cannot be dismissed and has only a Sign in button. An empty name
 * fails. Otherwise the uid is a name-based UUID, so the same name always gives the same uid, while
 * the token is random on every sign-in. logout notifies only a listener set through
 * setSwitchAccountListener. The exit dialog's Cancel closes it without calling the listener.
 */
public class WyGame {
    public static final String TAG = "WyGame";
    private static RegisterAccountListener registerAccountListener;
    private static SwitchAccountListener switchAccountListener;

    private static void log(String method, Object... args) {
        Log.i(TAG, method + " " + Arrays.deepToString(args));
    }

    public static void showPrivacyPolicy(Activity activity, final IResult<String> result) {
        log("showPrivacyPolicy", activity);
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Agree to the channel's privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.onSuccess("agree");
                    }
                })
                .setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.onFail("refuse");
                    }
                })
                .show();
    }

    public static void init(String appId, String appSecret, Activity activity, boolean debug, IResult<String> result) {
        log("init", appId, appSecret, activity, debug);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            result.onFail("app id or secret missing");
        } else {
            result.onSuccess("init");
        }
    }

    public static void login(Activity activity, final IResult<LoginInfo> result) {
        log("login", activity);
        final EditText account = new EditText(activity);
        account.setHint("Account");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            result.onFail("empty account");
                        } else {
                            String uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
                            result.onSuccess(new LoginInfo(uid, UUID.randomUUID().toString()));
                        }
                    }
                })
                .show();
    }

    public static void logout() {
        log("logout");
        if (switchAccountListener != null) {
            switchAccountListener.onLogout();
        }
    }

    public static void setRegisterAccountListener(RegisterAccountListener listener) {
        registerAccountListener = listener;
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public static void pay(Activity activity, PaymentInfo paymentInfo, IResult<String> result) {
        log("pay", paymentInfo);
        result.onFail("unpaid");
    }

    public static void createRoleInfo(RoleInfo roleInfo) {
        log("createRoleInfo", roleInfo);
    }

    public static void enterGame(RoleInfo roleInfo) {
        log("enterGame", roleInfo);
    }

    public static void commitRoleInfo(RoleInfo roleInfo) {
        log("commitRoleInfo", roleInfo);
    }

    public static void exit(Activity activity, final OnExitListener listener) {
        log("exit", activity);
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity, newConfig);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged", activity, hasFocus);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
