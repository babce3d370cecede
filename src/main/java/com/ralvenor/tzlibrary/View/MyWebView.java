package com.ralvenor.tzlibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that tells its listener when a page finishes and when a main-frame load fails.
 */
public class MyWebView extends WebView {
    protected IMyWebViewListener listener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new MyWebViewClient());
    }

    public void setListener(IMyWebViewListener listener) {
        this.listener = listener;
    }

    protected class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.loadFinish(url);
            }
        }

        /**
         * Since API 23 this form is called for main-frame errors only.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) {
                listener.loadErrorListener(description);
            }
        }
    }
}
