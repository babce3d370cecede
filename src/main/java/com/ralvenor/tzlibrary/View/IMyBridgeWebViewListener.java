package com.ralvenor.tzlibrary.View;

/**
 * Messages from the page, delivered on the UI thread.
 */
public interface IMyBridgeWebViewListener extends IMyWebViewListener {
    void DataListener(String data);

    void LogListener(String message);

    void ToastListener(String message);
}
