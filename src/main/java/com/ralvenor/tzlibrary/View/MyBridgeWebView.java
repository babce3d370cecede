/*
 * Extends MyWebView by replacing its client with one that adds an error latch and serves listed
 * images from assets, and by registering the Bridge object. Page messages go from the page to a
 * Bridge method, then are posted to the UI thread and reach the bridge listener. Load events go
 * from the client through MyWebViewClient to the same object, because setiMyBridgeWebViewListener
 * installs it as the base listener too. errorStatus is shared between the client callbacks and
 * setErrorStatus: after an error, finished pages stay silent until the owner clears it.
 */
package com.ralvenor.tzlibrary.View;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ralvenor.tzlibrary.utils.ImgValues;

import java.io.IOException;
import java.net.URLConnection;

/**
 * The game webview. The page talks to the app through the JavaScript interface "AndroidBridge";
 * its calls arrive on another thread and reach the listener on the UI thread. Images that
 * ImgValues lists are answered from assets.
 */
public class MyBridgeWebView extends MyWebView {
    private IMyBridgeWebViewListener iMyBridgeWebViewListener;
    // Set by a main-frame error; while set, a finished page does not call loadFinish.
    private boolean errorStatus;

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This replaces the client that the superclass constructor set. As a subclass of
        // MyWebViewClient, it still reports to listener through its super calls.
        setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Skipping super suppresses loadFinish, so a page finished after a failed load is
                // not reported as a success.
                if (!errorStatus) {
                    super.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The latch is set before the error is reported; only setErrorStatus clears it.
                errorStatus = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String path = Uri.parse(url).getPath();
                for (String img : ImgValues.imgList) {
                    if (path != null && path.endsWith("/" + img)) {
                        try {
                            // The MIME type is guessed from the file name (loading.png gives
                            // image/png), the encoding is left null, and the WebView reads the
                            // asset stream.
                            return new WebResourceResponse(URLConnection.guessContentTypeFromName(img), null,
                                    getContext().getAssets().open(img));
                        } catch (IOException e) {
                            // A listed file that is missing from assets falls through to the
                            // remaining entries and then to the default below.
                            e.printStackTrace();
                        }
                    }
                }
                // MyWebViewClient does not override this, so WebViewClient's default of null
                // applies and the WebView loads the URL itself.
                return super.shouldInterceptRequest(view, url);
            }
        });
        addJavascriptInterface(new Bridge(), "AndroidBridge");
    }

    /**
     * Call this before the page uses the bridge, because Bridge uses the field without a null
     * check.
     */
    public void setiMyBridgeWebViewListener(IMyBridgeWebViewListener iMyBridgeWebViewListener) {
        this.iMyBridgeWebViewListener = iMyBridgeWebViewListener;
        setListener(iMyBridgeWebViewListener);
    }

    public void setErrorStatus(boolean errorStatus) {
        this.errorStatus = errorStatus;
    }

    public class Bridge {
        @JavascriptInterface
        public void postData(final String data) {
            // JavaScript interface methods run off the UI thread, so the call is posted to the
            // view's thread before the listener sees it; the same holds for log and toast.
            post(new Runnable() {
                @Override
                public void run() {
                    iMyBridgeWebViewListener.DataListener(data);
                }
            });
        }

        @JavascriptInterface
        public void log(final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    iMyBridgeWebViewListener.LogListener(message);
                }
            });
        }

        @JavascriptInterface
        public void toast(final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    iMyBridgeWebViewListener.ToastListener(message);
                }
            });
        }
    }
}
