/*
 * Builds the app's WebView in code rather than from a layout. The view is created with the
 * Activity given to the constructor, JavaScript and DOM storage are switched on, and it is added
 * to rootLayout as a full-size child. Callers therefore get back a view that is already attached.
 */
package com.eg.zao.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWebViewUtils {
    private final Activity activity;

    public AgentWebViewUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates a WebView that fills rootLayout, with JavaScript and DOM storage on.
     */
    public WebView createWebView(Activity context, View statusView, ViewGroup rootLayout) {
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        // Pages need JavaScript for their scripts, and also for any JavaScript bridge object a
        // caller adds later. DOM storage gives pages localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        rootLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }
}
