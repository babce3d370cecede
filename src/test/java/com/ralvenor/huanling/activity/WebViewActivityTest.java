/*
 * Drives WebViewActivity end to end under Robolectric. start builds it from the manifest launch
 * intent. signIn accepts the privacy dialog and submits an account in the login dialog. fromPage
 * calls the AndroidBridge object from a separate thread and then drains the main looper so the
 * posted listener call runs. The channel SDK's calls are read from log lines tagged WyGame, and
 * what the app sends to the page from the webview shadow's last loaded URL. Within one test,
 * SharedPreferences and logs carry over across a second start.
 */
package com.ralvenor.huanling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.utils.SystemUtil;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Runs the app as Android does (manifest launcher, real MyApplication), plays the user in the
 * channel stand-in's dialogs and the page through the bridge's JavaScript interface.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;

    /**
     * setup runs create, start, postCreate, resume and visible with the launcher's intent, as
     * Android would send it.
     */
    private void start() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(WebViewActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        // Drains posted work so that the dialogs and webview loads queued during startup exist
        // before any assertion.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button of the newest dialog, then drains the looper so the click's effects, such as
     * the next dialog, have happened.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * The first positive click accepts the privacy policy, which opens the login dialog whose view
     * is an EditText; the second click submits "alice".
     */
    private void signIn() {
        start();
        click(AlertDialog.BUTTON_POSITIVE);
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("alice");
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /** What reached the channel stand-in through the named call. */
    private static List<String> channel(String call) {
        // Each line starts with the call name and a space, so the prefix match counts calls of
        // exactly that name.
        return ShadowLog.getLogsForTag("WyGame").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(call + " ")).collect(Collectors.toList());
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    private ShadowWebView game() {
        return shadowOf(activity.myWebview);
    }

    /** The page calls the bridge from its own thread. */
    private void fromPage(Consumer<MyBridgeWebView.Bridge> call) throws InterruptedException {
        // Uses the same object the view registered, so calls go through the real
        // @JavascriptInterface methods.
        MyBridgeWebView.Bridge bridge = (MyBridgeWebView.Bridge) game().getJavascriptInterface("AndroidBridge");
        // join waits for the bridge method, which only posts; idle then runs the posted work on
        // the main thread, where the listener is called.
        Thread thread = new Thread(() -> call.accept(bridge));
        thread.start();
        thread.join();
        idle();
    }

    private void fromPage(String data) throws InterruptedException {
        fromPage(page -> page.postData(data));
    }

    @Test
    public void firstStartShowsPolicyAgreeingInitsAndLogsIn() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_splash).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.web_error_ll).getVisibility());
        // On the first start only the privacy dialog shows, and login waits for consent.
        assertEquals(1, channel("showPrivacyPolicy").size());
        assertTrue(channel("login").isEmpty());

        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.getSharedPreferences("sdkData", Context.MODE_PRIVATE).getBoolean("first", true));
        assertTrue(channel("init").get(0).startsWith("init [10001, placeholder-app-secret, "));
        assertEquals(1, channel("login").size());

        // On the second start login runs directly, so the policy count stays at 1 and logins reach
        // 2.
        controller.pause().stop().destroy();
        start();
        assertEquals(1, channel("showPrivacyPolicy").size());
        assertEquals(2, channel("login").size());
    }

    @Test
    public void signInLoadsGamePageWithAccountAndDevice() {
        signIn();
        // The page URL is WEB_GAME_URL plus a query, and removing the query must give back the
        // constant exactly.
        Uri url = Uri.parse(game().getLastLoadedUrl());
        assertEquals(Constants.WEB_GAME_URL, url.buildUpon().clearQuery().build().toString());
        String cpu = SystemUtil.getCpuName();
        // Name and expected-value pairs: both heights are expected to be 0, uuid is the name-based
        // UUID of the account's UTF-8 bytes, and cpu_name has its spaces removed or is empty.
        String[] expected = {"platform", "android", "app_id", Constants.APP_ID, "channel_id", Constants.CHANNEL_ID,
                "notch_height", "0", "bottom_height", "0", "accountName", WebViewActivity.token,
                "uuid", UUID.nameUUIDFromBytes("alice".getBytes(StandardCharsets.UTF_8)).toString(), "ext", "",
                "phone_model", Build.MODEL, "sys_ver", Build.VERSION.RELEASE, "cpu_name", cpu == null ? "" : cpu.replace(" ", "")};
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], url.getQueryParameter(expected[i]));
        }
        // The splash stays up until the page reports that it finished loading.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_splash).getVisibility());
    }

    @Test
    public void pageMessagesReachChannelAndClipboard() throws Exception {
        signIn();
        // The payment parameters arrive as a JSON string nested in the message, and their keys map
        // onto PaymentInfo fields, for example CpBillNo becomes cpBillNo.
        fromPage("{'type':'actionPayFun','param':{'url':{'pay_param':\"{'CpBillNo':'B1','OrderAmount':'6'}\"}}}");
        String pay = channel("pay").get(0);
        assertTrue(pay, pay.contains("cpBillNo=B1") && pay.contains("orderAmount=6"));

        fromPage("{'type':'actionCopy','param':'gift-code'}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // is_reg 1 reports a created role and also enters the game, while is_reg 0 only enters,
        // which gives one create and two enters.
        fromPage("{'type':'reportRoleInfo','param':{'is_reg':1,'role_id':'r1'}}");
        fromPage("{'type':'reportRoleInfo','param':{'is_reg':0,'role_id':'r1'}}");
        assertEquals(1, channel("createRoleInfo").size());
        assertEquals(2, channel("enterGame").size());

        fromPage("{'type':'roleUpgrade','param':{'role_id':'r1','level':'9','fight_value':'9000'}}");
        String commit = channel("commitRoleInfo").get(0);
        // commitRoleInfo takes uid from the uuid sent on the page URL and power from fight_value.
        assertTrue(commit, commit.contains("uid=" + Uri.parse(game().getLastLoadedUrl()).getQueryParameter("uuid")) && commit.contains("power=9000"));

        // An unknown type and text that is not JSON must reach no channel call, so the WyGame log
        // count stays the same.
        int calls = ShadowLog.getLogsForTag("WyGame").size();
        fromPage("{'type':'dance','param':{}}");
        fromPage("not json");
        assertEquals(calls, ShadowLog.getLogsForTag("WyGame").size());
    }

    @Test
    public void switchAccountLogsOutTellsPageAndLogsInAgain() throws Exception {
        signIn();
        // Switching logs out, calls ChannelSDK.switchAccount() in the page and starts a second
        // login.
        fromPage("{'type':'switchAccount'}");
        assertEquals(1, channel("logout").size());
        assertEquals("javascript:ChannelSDK.switchAccount()", game().getLastLoadedUrl());
        assertEquals(2, channel("login").size());
    }

    @Test
    public void pageLogAndToast() throws Exception {
        start();
        fromPage(page -> page.log("ready"));
        // log only writes the message, with a prefix, to the log; toast shows it.
        assertTrue(logged("H5调用-->ready"));
        fromPage(page -> page.toast("hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultsAnswerThePage() {
        start();
        // Page callback template: code 200 with an empty message for success, the SDK's code and
        // text for a failure, and 1004 with "cancel" when the user cancels.
        String response = "javascript:ChannelSDK.payResponse('{\"code\":%s,\"mgs\":\"%s\"}')";
        activity.PaySuccess("ok");
        assertEquals(String.format(response, 200, ""), game().getLastLoadedUrl());
        activity.PayFail("no money", 3);
        assertEquals(String.format(response, 3, "no money"), game().getLastLoadedUrl());
        activity.PayCancel();
        assertEquals(String.format(response, 1004, "cancel"), game().getLastLoadedUrl());
    }

    @Test
    public void loadErrorKeepsPanelUntilRetryAndFinishedPageHidesSplash() {
        start();
        View splash = activity.findViewById(R.id.web_splash);
        View panel = activity.findViewById(R.id.web_error_ll);
        WebViewClient client = game().getWebViewClient();
        // An error followed by a finished page: the latch keeps loadFinish from running, so both
        // the panel and the splash stay.
        client.onReceivedError(activity.myWebview, WebViewClient.ERROR_HOST_LOOKUP, "offline", Constants.WEB_GAME_URL);
        client.onPageFinished(activity.myWebview, Constants.WEB_GAME_URL);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, splash.getVisibility());

        // Retry hides the panel, reloads once and clears the latch, so the next finished page
        // hides the splash.
        activity.findViewById(R.id.web_error_text).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(1, game().getReloadInvocations());
        client.onPageFinished(activity.myWebview, Constants.WEB_GAME_URL);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void loginFailureToastsAndLogsInAgain() {
        start();
        // Submitting the login dialog with no text fails the login; the activity toasts the
        // message and starts the login again.
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("empty account", ShadowToast.getTextOfLatestToast());
        assertEquals(2, channel("login").size());
    }

    @Test
    public void backAsksChannelToConfirmExit() {
        start();
        // Back reaches the channel's exit call, which shows a confirmation dialog, and the
        // activity stays open.
        activity.onBackPressed();
        idle();
        assertEquals(1, channel("exit").size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesChannelAndDestroyDropsWebView() {
        start();
        ShadowWebView web = game();
        // Calls each forwarded hook, including restart, so that each one is logged by the channel
        // at least once.
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(true);
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {0});
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onConfigurationChanged", "onWindowFocusChanged", "onRequestPermissionsResult"}) {
            assertFalse(call, channel(call).isEmpty());
        }
        // Destroy clears the field, and the view it held, whose shadow was kept in web, was last
        // pointed at about:blank.
        assertNull(activity.myWebview);
        assertEquals("about:blank", web.getLastLoadedUrl());
    }

    @Test
    public void listedImagesComeFromAssets() throws Exception {
        start();
        WebViewClient client = game().getWebViewClient();
        // loading.png is listed and present in assets, and 0x89 is the first byte of the PNG
        // signature; other.png is not listed, so the result is the default null.
        WebResourceResponse image = client.shouldInterceptRequest(activity.myWebview, "http://localhost:8080/res/images/loading.png");
        assertEquals("image/png", image.getMimeType());
        assertEquals(0x89, image.getData().read());
        assertNull(client.shouldInterceptRequest(activity.myWebview, "http://localhost:8080/res/images/other.png"));
    }

    @Test
    public void keyboardShrinksContentToVisibleFrameAndBack() {
        start();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int full = content.getRootView().getHeight();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Halving the display height hides more than a quarter of the root, so the content takes
        // half the root height; restoring it gives MATCH_PARENT.
        display.setHeight(full / 2);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(full / 2, content.getLayoutParams().height);
        display.setHeight(full);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getLayoutParams().height);
    }

    @Test
    public void goodsIssueReachesListener() {
        start();
        // IXLEREX passes the order info to the registered activity, and BaseActivity.goodsIssue
        // logs it.
        assertTrue(IXLEREX.getInstance().goodsIssue("order-1"));
        assertTrue(logged("发货：order-1"));
    }
}
