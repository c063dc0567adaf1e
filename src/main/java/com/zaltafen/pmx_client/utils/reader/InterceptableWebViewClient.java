/*
 * Passes each URL the WebView is about to load to a listener. A true result cancels the load in
 * the WebView, and false lets it proceed.
 */
package com.zaltafen.pmx_client.utils.reader;

import android.webkit.*;

public class InterceptableWebViewClient extends WebViewClient {
    private final Listener mListener;

    public InterceptableWebViewClient(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mListener.onClickLink(url);
    }

    public interface Listener {
        boolean onClickLink(String url);
    }
}
