/*
 * Turns on JavaScript in the settings of the given WebView.
 */
package com.zaltafen.pmx_client.utils;

import android.webkit.WebView;

public final class UiUtils {

    public static void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
