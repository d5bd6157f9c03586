/*
 * Step screen that loads data.url into a WebView with JavaScript enabled, shows a progress view
 * while pages load, and wires cancel and ready buttons. setData must come before onCreateView.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ru.calbeto.taxi.driver.maxima.R;

public final class WebFragment extends BaseRegisterFragment {
    WebScreenData data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame__self_register__web, container, false);
        bindCancelReady(v, data);

        final View progress = v.findViewById(R.id.progress);
        WebView webView = (WebView) v.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Setting any WebViewClient keeps clicked links loading inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new ProgressWebViewClient(this, progress));
        // The client is set before loadUrl so that the first page's start and finish events reach
        // it.
        webView.loadUrl(data.url);

        View btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new WebCancelListener(this));

        View btnReady = v.findViewById(R.id.btnReady);
        btnReady.setOnClickListener(new WebReadyListener(this));

        return v;
    }

    public void setData(WebScreenData data) {
        this.data = data;
    }
}
