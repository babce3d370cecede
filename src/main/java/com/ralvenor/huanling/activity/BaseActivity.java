/*
 * Base activity for the game screen. onCreate sets the layout from getLayoutId and lets the
 * subclass build its views in initViews. It then registers this activity with the IXLEREX
 * singleton as its ISDKListener. Every later lifecycle, configuration, focus and permission
 * callback runs the platform's super method first and then hands the same activity to IXLEREX.
 * Back goes only to IXLEREX, and subclasses opt in to keyboardListener.
 */
package com.ralvenor.huanling.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;
import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.orhanobut.logger.Logger;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;

/**
 * Shows getLayoutId(), hands itself to IXLEREX as its listener and passes the lifecycle on to the
 * channel SDK.
 */
public abstract class BaseActivity extends Activity implements ISDKListener {
    /**
     * The game webview; nothing in this class assigns it.
     */
    protected MyBridgeWebView myWebview;
    /**
     * Not assigned in this class.
     */
    protected int notch_height;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        // The listener is set before IXLEREX.onCreate runs, so whatever IXLEREX reports from there
        // already reaches this activity.
        IXLEREX.getInstance().setListener(this);
        IXLEREX.getInstance().onCreate(this);
    }

    /**
     * A fullscreen window ignores adjustResize: while the soft keyboard is up the content is sized
     * to the visible display frame, and back to the full height when it goes.
     */
    protected void keyboardListener() {
        // The first child of the content frame is the layout from setContentView, and it is the
        // view that gets resized.
        final View content = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                // The root height is the whole window, and frame.bottom is where the visible part
                // ends. For example, root 1920 and bottom 1000 hide 920, which is more than 480,
                // so the height becomes 1000; bottom 1920 hides 0 and gives MATCH_PARENT.
                int fullHeight = content.getRootView().getHeight();
                // More than a quarter of the screen hidden: the keyboard is up.
                int height = fullHeight - frame.bottom > fullHeight / 4 ? frame.bottom : ViewGroup.LayoutParams.MATCH_PARENT;
                ViewGroup.LayoutParams params = content.getLayoutParams();
                // Layout is requested only on a change, because each requestLayout causes another
                // layout pass and calls this listener again.
                if (params.height != height) {
                    params.height = height;
                    content.requestLayout();
                }
            }
        });
    }

    /**
     * Only logs the failure text and code.
     */
    @Override
    public void LoginFail(String content, int code) {
        Logger.e("登录失败：" + content + "  " + code);
    }

    @Override
    public void goodsIssue(String uid, String orderInfo, String ext) {
        Logger.i("发货：" + orderInfo);
    }

    /**
     * super.onBackPressed is not called, so the activity does not finish here. IXLEREX decides,
     * and in WebViewActivityTest back shows the channel's exit dialog while the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        IXLEREX.getInstance().onBackPressed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IXLEREX.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IXLEREX.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IXLEREX.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        IXLEREX.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        IXLEREX.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IXLEREX.getInstance().onDestroy(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        IXLEREX.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        IXLEREX.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IXLEREX.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
