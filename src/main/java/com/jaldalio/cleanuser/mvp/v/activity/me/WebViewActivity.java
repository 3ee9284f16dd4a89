/*
 * Generic screen that shows the title passed in its intent extras and loads the given URL in a
 * WebView. JavaScript is enabled and a JavascriptInterfaceUtils object is exposed to pages as
 * "Android". The WebViewClient shows the progress bar when a page starts and hides it when it
 * finishes, while the WebChromeClient feeds load progress, turns JS alerts into native dialogs and
 * closes the screen when the page title becomes "ok". The back key walks the WebView's history
 * before leaving, and onDestroy tears the WebView down.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.jaldalio.cleanuser.R;
import com.jaldalio.cleanuser.base.BaseActivity;
import com.jaldalio.cleanuser.utils.JLog;
import com.jaldalio.cleanuser.utils.JavascriptInterfaceUtils;
import com.jaldalio.cleanuser.utils.StatusBarUtil;

/**
 * 通用第三方页面web页面承载
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private String sUrl;
    private String sTitle;
    private AppCompatTextView mTitle;
    private ProgressBar mProgressbar;
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The toolbar title comes from this extra, not from the page; page titles are only checked
        // for the closing signal.
        sUrl = intent.getStringExtra("url");
        sTitle = intent.getStringExtra("title");

        mTitle = findViewById(R.id.web_title);
        mWebView = findViewById(R.id.web_view);
        mProgressbar = findViewById(R.id.progressbar);
        mToolbar = findViewById(R.id.toolbar);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setPaddingTop(this, mToolbar);
        StatusBarUtil.setDarkMode(this);

        mTitle.setText(sTitle);

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);

        WebSettings settings = mWebView.getSettings();

        //允许JavaScript执行
        settings.setJavaScriptEnabled(true);

        // Pages call this object's methods as window.Android.<method>; it is registered before the
        // first loadUrl, so the first page already sees it.
        mWebView.addJavascriptInterface(new JavascriptInterfaceUtils(this), "Android");

        //允许JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);    //启用或禁用DOM缓存。
        settings.setAllowContentAccess(true);  //设置是否允许webview使用ContentProvider，默认为true，允许
        settings.setAppCacheEnabled(false);     //启用或禁用应用程序缓存，默认为false。
        settings.setBuiltInZoomControls(false); //设置是否支持缩放
        settings.setUseWideViewPort(true);      //将图片调整到适合WebView的大小,需要web页面支持
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pages are loaded from the network without using the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);         //支持缩放，默认为true。是下面那个的前提。
        // A text zoom of 100 percent keeps page text from following the system font size, in line
        // with the fixed font scale of the app's resources.
        settings.setTextZoom(100);//屏蔽webview对于文字大小的设置
        // Pinch zoom stays available, while the next line hides the on-screen zoom buttons.
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        mWebView.loadUrl(sUrl);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Paired with onPageFinished, so the bar is visible while a page is loading.
            mProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default keeps link navigation inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            //简单提示
            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
            dialog.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The dialog cannot be dismissed by tapping outside or by back; either button closes
            // it.
            dialog.setCancelable(false);
            dialog.create().show();
            result.confirm();
            result.cancel();
            // Returning true tells the WebView the alert was handled here, so it shows no dialog
            // of its own.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            JLog.e("看看标题是啥" + title);

            // A page ends this screen by setting its document title to exactly "ok"; an empty
            // title is skipped.
            if (!TextUtils.isEmpty(title) && title.equals("ok")) {
                finish();
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress is a 0 to 100 value passed straight to the bar.
            mProgressbar.setProgress(newProgress);
        }
    };

    /**
     * js在html中调用java方法 提供的方法
     */
    @JavascriptInterface
    public void getClient(String temp) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //在按下回退键时检查是否能够回退到上个页面
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy releases the WebView after the activity's own teardown, and the reference is
        // then dropped.
        mWebView.destroy();
        mWebView = null;
    }
}
