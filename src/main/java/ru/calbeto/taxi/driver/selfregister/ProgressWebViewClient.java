/*
 * WebViewClient that toggles a progress view through its WebFragment: visible from onPageStarted,
 * invisible at onPageFinished.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Show progress bar while loading
 */
class ProgressWebViewClient extends WebViewClient {
    final View progressView;
    final WebFragment fragment;

    ProgressWebViewClient(WebFragment fragment, View progressView) {
        this.fragment = fragment;
        this.progressView = progressView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // INVISIBLE rather than GONE keeps the progress view's space in the layout.
        fragment.setViewVisibility(progressView, View.INVISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The superclass runs before the view is shown here, while on finish it runs after the
        // view is hidden.
        super.onPageStarted(view, url, favicon);
        fragment.setViewVisibility(progressView, View.VISIBLE);
    }
}
