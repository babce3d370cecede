package com.ralvenor.tzlibrary.View;

public interface IMyWebViewListener {
    /**
     * A main-frame load failed.
     */
    void loadErrorListener(String message);

    void loadFinish(String url);
}
