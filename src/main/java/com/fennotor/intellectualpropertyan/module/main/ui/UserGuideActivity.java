/*
 * Shows the user guide page in a WebView and keeps navigation on the guide site in-app. Links on
 * the guide's host load in the WebView, one fixed address is stopped with a toast, and anything
 * else goes to another app. JavaScript alerts become native dialogs, and the activity is exposed
 * to page scripts as the android object. The back key walks WebView history before leaving, and
 * the WebView is destroyed with the activity.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.util.AppUtils;

public class UserGuideActivity extends AppBaseActivity {
    private static final String GUIDE_URL = "http://help.guide.example/property_management";

    private WebView mWebView;

    private WebViewClient webViewClient = new WebViewClient() {

        public void onPageFinished(WebView view, String url) {
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // Returning true stops the WebView from loading the URL, while the super result lets it
        // load. The intercepted address must match the fixed string exactly, trailing slash
        // included.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("guide", "intercept url:" + url);
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(UserGuideActivity.this, "intercept url", Toast.LENGTH_LONG).show();
                return true;
            }

            Uri uri = Uri.parse(url);
            // Off-site or non-web links go to whatever app handles ACTION_VIEW. If none exists the
            // failure is only logged, and true is still returned so the WebView never loads them.
            if (!isGuidePage(uri)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Log.i("guide", "no handler for url:" + url);
                }
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        // A URI counts as a guide page when its scheme is http or https and its host equals the
        // guide URL's host, ignoring case; port and path are not compared. For example, an https
        // link on the guide host stays in-app, while a mailto link has a null host and goes to
        // another app.
        private boolean isGuidePage(Uri uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String guideHost = Uri.parse(GUIDE_URL).getHost();
            return scheme != null && host != null
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && host.equalsIgnoreCase(guideHost);
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {

        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            // The result is confirmed as soon as the dialog shows, so the script goes on without
            // waiting for the user; returning true suppresses the WebView's own alert.
            result.confirm();
            return true;
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("guide", "title:" + title);
        }
    };

    @JavascriptInterface
    public void getClient(String str) {
        Log.i("guide", "html:" + str);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView() {
        mWebView = (WebView) $(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();

        String url = GUIDE_URL;

        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(this, "android");//本对象映射为 js 的 android 对象
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        TextView title = (TextView) $(R.id.title_tv);
        ImageButton left = (ImageButton) $(R.id.back_ib);
        left.setOnClickListener(view -> {
            if (AppUtils.isFastClick()) {
                return;
            }
            AppManager.getInstance().finishActivity();
        });
        title.setText(R.string.user_guide);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the activity is gone and drops the reference.
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("guide", "is canGoBack:" + mWebView.canGoBack());
        // Back first steps through WebView history; default handling runs only when there is no
        // page to go back to, or for other keys.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
