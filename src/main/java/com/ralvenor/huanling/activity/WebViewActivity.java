/*
 * Hosts the H5 game in a bridged WebView and connects it to the channel SDK through IXLEREX. After
 * login succeeds, the notch height is measured and the game URL is built with device, channel and
 * account parameters. The page then sends JSON commands to DataListener, which routes them to
 * payment, role reporting, clipboard copy and account switching. Payment outcomes and channel
 * account switches go back to the page as javascript calls on ChannelSDK. A splash view and an
 * error layout cover loading and load failure, and a second WebView, payWebview, reports its own
 * events to this activity.
 */
package com.ralvenor.huanling.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.utils.ISBangs;
import com.ralvenor.huanling.utils.SystemUtil;
import com.ralvenor.huanling.utils.ToastUtils;
import com.ralvenor.tzlibrary.View.IMyBridgeWebViewListener;
import com.ralvenor.tzlibrary.View.IMyWebViewListener;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;
import com.ralvenor.tzlibrary.View.MyWebView;
import com.ralvenor.tzlibrary.utils.ImgValues;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements IMyBridgeWebViewListener, IMyWebViewListener {
    private FrameLayout webSplash;
    private MyWebView payWebview;
    /**
     * The field is static, so the last login token is shared across instances and outlives this
     * activity.
     */
    public static String token;
    private LinearLayout errorShow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        MyApplication.curContext = this;
        webSplash = findViewById(R.id.web_splash);
        payWebview = findViewById(R.id.pay_webview);
        myWebview = findViewById(R.id.webview);
        errorShow = findViewById(R.id.web_error_ll);
        // INVISIBLE rather than GONE, so the error layout keeps its space while hidden until a
        // load error shows it.
        errorShow.setVisibility(View.INVISIBLE);
        myWebview.setiMyBridgeWebViewListener(this);
        payWebview.setListener(this);
        payWebview.getSettings().setJavaScriptEnabled(true);
        myWebview.getSettings().setJavaScriptEnabled(true);
        // Retry reverses the error screen: the splash comes back and stays until loadFinish hides
        // it after the reload.
        findViewById(R.id.web_error_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myWebview.setErrorStatus(false);
                webSplash.setVisibility(View.VISIBLE);
                errorShow.setVisibility(View.INVISIBLE);
                myWebview.reload();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyboardListener();
        ImgValues.readAssetsTxt(this);
    }

    @Override
    public void LoginSuccess(final String uid, final String token, final String ext) {
        Logger.i("登录回调：" + token + "      " + ext);
        // The token is kept in the static field before the asynchronous notch measurement, so it
        // is available while the page load is still pending.
        this.token = token;
        // The page URL needs notch_height, so loading waits for ISBangs to report it. The measured
        // value is stored in the inherited field that loadWebUrl reads.
        ISBangs.notchHeight(this, new ISBangs.INotchHeightListener() {
            @Override
            public void Height(int notch_height) {
                WebViewActivity.this.notch_height = notch_height;
                loadWebUrl(uid, token, ext);
            }
        });
    }

    @Override
    public void LoginFail(String content, int code) {
        // Each failure shows its message and at once starts another login, so the login prompt
        // keeps returning until a login succeeds.
        super.LoginFail(content, code);
        Logger.i(content);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WebViewActivity.this, content, Toast.LENGTH_SHORT).show();
                IXLEREX.getInstance().Login(WebViewActivity.this);
            }
        });
    }

    @Override
    public void PaySuccess(String content) {
        // 支付成功后，需要给H5回调
        JSONObject object = new JSONObject();
        try {
            object.put("code", 200);
            object.put("mgs", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is placed inside single quotes, so the page receives it as a string argument;
        // code 200 with an empty mgs marks success.
        myWebview.loadUrl("javascript:ChannelSDK.payResponse('" + object + "')");
        Logger.i(content);
    }

    @Override
    public void PayFail(String content, int code) {
        // 支付失败后，需要给H5回调
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("mgs", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SDK's failure code and message are passed straight through to the page.
        myWebview.loadUrl("javascript:ChannelSDK.payResponse('" + object + "')");
        Logger.i(content + "    " + code);
    }

    @Override
    public void PayCancel() {
        // 取消支付后，需要给H5回调
        JSONObject object = new JSONObject();
        try {
            // Cancellation uses the fixed code 1004 with mgs "cancel", which lets the page tell it
            // apart from 200 and from SDK failure codes.
            object.put("code", 1004);
            object.put("mgs", "cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myWebview.loadUrl("javascript:ChannelSDK.payResponse('" + object + "')");
        Logger.i("取消");
    }

    @Override
    public void ReLoginSuccess(final String userId, String message) {
        Log.i("TZ", "切换账号");
        // Both arguments are ignored. IXLEREX calls this with empty strings after a channel logout.
        myWebview.loadUrl("javascript:ChannelSDK.switchAccount()");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void loadErrorListener(String message) {
        // Only the error layout is shown here; retrying is left to the click handler set in
        // initViews.
        errorShow.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFinish(String url) {
        // GONE rather than INVISIBLE, so the splash stops taking layout space once a page has
        // finished loading.
        webSplash.setVisibility(View.GONE);
    }

    /**
     * Expects {"type": ..., "param": ...}. object is null when param is not a JSON object. Only
     * actionCopy uses the string form paramString. Unknown types are ignored.
     */
    @Override
    public void DataListener(String data) {
        Logger.i("H5---->" + data);
        try {
            // Input that is not a JSON object throws and is only printed, so malformed messages
            // are dropped.
            JSONObject returnData = new JSONObject(data);
            String type = returnData.optString("type", "");
            JSONObject object = returnData.optJSONObject("param");
            String paramString = returnData.optString("param", "");

            if ("actionPayFun".equals(type)) {
                // Payment expects param.url.pay_param, and that string is itself the JSON order
                // that SDKPay parses with its capitalised keys.
                JSONObject urlObject = object.optJSONObject("url");
                String pay_param = urlObject.optString("pay_param");
                IXLEREX.getInstance().pay(this, pay_param);//支付
            } else if ("actionCopy".equals(type)) {
                saveDataToClip(paramString);//复制
            } else if ("reportRoleInfo".equals(type)) {
                //创建\登录角色 上报
                IXLEREX.getInstance().reportUserData(this, object.toString());
            } else if ("switchAccount".equals(type)) {
                //切换账号
                IXLEREX.getInstance().switchAccount(this);
            } else if ("roleUpgrade".equals(type)) {
                //角色升级-上报
                IXLEREX.getInstance().roleUpgrade(this, object.toString());
            } else if ("sdkInfo".equals(type)) {
                IXLEREX.getInstance().setSDKInfo(object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    protected void saveDataToClip(String data) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", data));
    }

    private void loadWebUrl(String uid, String accountName, String extra) {
        // Each appendQueryParameter value is percent-encoded. accountName receives the login
        // token, because LoginSuccess passes the token in that position.
        Uri.Builder builder = Uri.parse(Constants.WEB_GAME_URL).buildUpon();
        builder.appendQueryParameter("platform", "android");
        builder.appendQueryParameter("app_id", Constants.APP_ID);
        builder.appendQueryParameter("channel_id", Constants.CHANNEL_ID);
        builder.appendQueryParameter("notch_height", String.valueOf(notch_height));
        builder.appendQueryParameter("bottom_height", "0");
        builder.appendQueryParameter("accountName", accountName);
        builder.appendQueryParameter("uuid", uid);
        builder.appendQueryParameter("ext", extra);
        builder.appendQueryParameter("phone_model", SystemUtil.getSystemModel());
        builder.appendQueryParameter("sys_ver", SystemUtil.getSystemVersion());
        //设备当前CPU，这里是获取CPU标示字符串
        String cpuName = SystemUtil.getCpuName();
        // Spaces are removed from the CPU name, so "ARMv8 Processor rev 1" becomes
        // "ARMv8Processorrev1". An empty or null name is sent as an empty value.
        if (TextUtils.isEmpty(cpuName)) {
            builder.appendQueryParameter("cpu_name", "");
        } else {
            builder.appendQueryParameter("cpu_name", cpuName.replaceAll(" ", ""));
        }
        String uri = builder.toString();
        Logger.i("loadWebUrl--" + uri);
        // The splash is shown again for the new load, and loadFinish hides it once the page is
        // ready.
        webSplash.setVisibility(View.VISIBLE);
        // The null check covers calls that arrive after destroyWebView has cleared the field.
        if (myWebview != null) {
            myWebview.loadUrl(uri);
        }
    }

    @Override
    public void LogListener(String message) {
        Logger.i("H5调用-->" + message);
    }

    @Override
    public void ToastListener(String message) {
        ToastUtils.show(message);
    }

    /**
     * Clears history and cache, loads about:blank and pauses timers before destroy, then sets the
     * field to null so that loadWebUrl's null check skips it. pauseTimers affects every WebView in
     * the process, not just this one.
     */
    public void destroyWebView() {
        if (myWebview != null) {
            myWebview.clearHistory();
            myWebview.clearCache(true);
            myWebview.loadUrl("about:blank");
            myWebview.freeMemory();
            myWebview.pauseTimers();
            myWebview.destroy();
            myWebview = null;
        }
    }
}
