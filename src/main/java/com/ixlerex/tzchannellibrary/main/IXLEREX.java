/*
 * Acts as the single entry point the app uses to reach WyGame for login, payment, role reporting,
 * account switching and activity lifecycle forwarding. One lazily created instance holds the
 * ISDKListener and the userId captured at login, and later role reports copy that userId into each
 * RoleInfo. Startup runs through onCreate: on the first launch the privacy policy must be accepted
 * before the private sdkInit(Activity) initialises WyGame, and a successful init then starts login
 * automatically. Login results are forwarded, and userId is stored, only while a listener is set.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.ixlerex.tzchannellibrary.channelsdk.SDKExit;
import com.ixlerex.tzchannellibrary.channelsdk.SDKLogin;
import com.ixlerex.tzchannellibrary.channelsdk.SDKPay;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IExitListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILoginListener;
import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;
import com.ixlerex.tzchannellibrary.util.SystemUtil;
import com.wanyugame.wygamesdk.bean.cp.LoginInfo;
import com.wanyugame.wygamesdk.bean.cp.RoleInfo;
import com.wanyugame.wygamesdk.common.WyGame;
import com.wanyugame.wygamesdk.result.IResult;
import com.wanyugame.wygamesdk.result.RegisterAccountListener;
import com.wanyugame.wygamesdk.result.SwitchAccountListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IXLEREX {
    private ISDKListener listener;
    private static IXLEREX instance;
    /**
     * Set only when a login success reaches a non-null listener, and null until then, so role
     * reports sent before that carry a null uid.
     */
    private String userId;

    public static IXLEREX getInstance() {
        if (instance == null) {
            instance = new IXLEREX();
        }
        return instance;
    }

    /**
     * Calls made with an Application land on this overload. onCreate passes an Activity and so
     * reaches the private sdkInit(Activity), which is the one that initialises WyGame.
     */
    public void sdkInit(Application application) {

    }

    public void goodMiss(String data) {

    }

    public void setListener(ISDKListener listener) {
        this.listener = listener;
    }

    /**
     * Each call registers a new callback with SDKLogin, so retries after LoginFail and
     * switchAccount both go through this same path.
     */
    public void Login(Activity activity) {
        SDKLogin.sdkLogin(activity, new ILoginListener() {
            @Override
            public void LoginSuccess(String userId, String token, String cpExt) {
                if (null != listener) {
                    // The uid is stored before the listener is called, so any role report made
                    // from inside the listener already sees the new uid.
                    IXLEREX.this.userId = userId;
                    listener.LoginSuccess(userId, token, cpExt);
                }
            }

            @Override
            public void LoginFail(String msg, int code) {
                if (null != listener) {
                    listener.LoginFail(msg, code);
                }
            }
        });
    }

    public void switchAccount(Activity activity) {
        // The logout is issued before the new login. The result of that login comes back through
        // the same LoginSuccess and LoginFail path as the first login.
        WyGame.logout();
        Login(activity);
    }

    /**
     * Maps the page's role JSON (server_id, server_name, level, role_nick, role_id, fight_value)
     * into a RoleInfo and commits it. Missing keys become empty strings, and input that is not
     * JSON is only printed.
     */
    public void roleUpgrade(Activity activity, String param) {
        try {
            JSONObject json = new JSONObject(param);
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setUid(userId);
            roleInfo.setGameServerId(json.optString("server_id"));
            roleInfo.setGameServerName(json.optString("server_name"));//设置区服名字
            roleInfo.setRoleLev(json.optString("level"));//设置角色等级
            roleInfo.setRoleName(json.optString("role_nick"));//设置角色昵称
            roleInfo.setRoleId(json.optString("role_id"));//设置角色id
            // 扩展信息，战力：power
            Map<String, Object> map = new HashMap<>();
            // fight_value is stored under the extend key "power" as a string, not as a number.
            map.put("power", json.optString("fight_value"));
            roleInfo.setExtend(map);
            WyGame.commitRoleInfo(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void pay(Activity activity, String param) {
        SDKPay.pay(activity, param, null);
    }

    /**
     * Uses the same mapping as roleUpgrade, but is_reg picks the report. A value of 1 sends
     * createRoleInfo and then enterGame. Any other value, including a missing key that optInt
     * reads as 0, sends only enterGame.
     */
    public void reportUserData(Activity activity, String param) {
        try {
            JSONObject json = new JSONObject(param);
            int isReg = json.optInt("is_reg");
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setUid(userId);
            roleInfo.setGameServerId(json.optString("server_id"));
            roleInfo.setGameServerName(json.optString("server_name"));//设置区服名字
            roleInfo.setRoleLev(json.optString("level"));//设置角色等级
            roleInfo.setRoleName(json.optString("role_nick"));//设置角色昵称
            roleInfo.setRoleId(json.optString("role_id"));//设置角色id
            Map<String, Object> map = new HashMap<>();
            map.put("power", json.optString("fight_value"));
            roleInfo.setExtend(map);
            //上报角色信息
            if (isReg == 1) {//是否是创建角色
                WyGame.createRoleInfo(roleInfo);
            }
            WyGame.enterGame(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true. The order text goes in as the second listener argument, with the first
     * and third arguments left empty.
     */
    public boolean goodsIssue(String orderInfo) {
        listener.goodsIssue("", orderInfo, "");
        return true;
    }

    /**
     * The process is ended only from the SDK's onExit callback; if WyGame never calls it, the back
     * press has no further effect.
     */
    public void onBackPressed(Activity activity) {
        SDKExit.sdkExit(activity, new IExitListener() {
            @Override
            public void exitListener() {
                System.exit(0);
            }
        });
    }

    public void onCreate(Activity activity) {
        WyGame.onCreate(activity);
        // The sdkData preference file records whether the privacy policy has been accepted. When
        // nothing is stored yet, "first" defaults to true.
        SharedPreferences sp = activity.getSharedPreferences("sdkData", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean("first", true);//第一次初始化设置
        if (!first) {
            sdkInit(activity);
        } else {
            // Initialisation waits for the policy result. Acceptance stores first=false and then
            // initialises; refusal ends the process. Later launches skip the prompt only after an
            // acceptance has been saved.
            WyGame.showPrivacyPolicy(activity, new IResult<String>() {
                @Override
                public void onSuccess(String msg) {
                    SharedPreferences sp = activity.getSharedPreferences("sdkData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("first", false);
                    // commit writes synchronously, so the flag is on disk before initialisation
                    // starts.
                    edit.commit();
                    sdkInit(activity);
                }

                @Override
                public void onFail(String msg) {
                    System.exit(0);
                }
            });
        }
    }

    private void sdkInit(Activity activity) {
        // The init credentials come from SystemUtil.getId lookups under the names APP_ID and
        // APP_SECRET.
        WyGame.init(SystemUtil.getId(activity, "APP_ID"), SystemUtil.getId(activity, "APP_SECRET"), activity, true, new IResult<String>() {
            @Override
            public void onSuccess(String data) {
                //成功
                Login(activity);
                WyGame.setRegisterAccountListener(new RegisterAccountListener() {
                    @Override
                    public void onRegister(LoginInfo loginInfo) {
                    }
                });
                // A logout on the channel side is turned into ReLoginSuccess with empty strings,
                // and WebViewActivity answers it by calling the page's switchAccount.
                WyGame.setSwitchAccountListener(new SwitchAccountListener() {
                    @Override
                    public void onLogout() {
                        //登出 做回调操作
                        listener.ReLoginSuccess("","");
                    }
                });
            }
            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Each lifecycle method from here on passes the activity callback of the same name straight to
     * the matching WyGame method.
     */
    public void onStart(Activity activity) {
        WyGame.onStart(activity);
    }

    public void onResume(Activity activity) {
        WyGame.onResume(activity);
    }

    public void onPause(Activity activity) {
        WyGame.onPause(activity);
    }

    public void onStop(Activity activity) {
        WyGame.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        WyGame.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        WyGame.onRestart(activity);
    }

    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        WyGame.onActivityResult(activity, requestCode, resultCode, data);
    }

    protected void onNewIntent(Activity activity, Intent intent) {
        WyGame.onNewIntent(activity, intent);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        WyGame.onConfigurationChanged(activity, newConfig);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        WyGame.onWindowFocusChanged(activity, hasFocus);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The activity argument is not passed on; WyGame receives only the request code, the
        // permissions and the results.
        WyGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setSDKInfo(String result) {

    }
}
