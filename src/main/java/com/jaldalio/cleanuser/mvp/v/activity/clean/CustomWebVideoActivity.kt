/*
 * Shows one web page in a WebView and lets embedded video play fullscreen. onCreate reads the URL
 * and title from the intent, sets up the WebView and wires the back button. When the page asks for
 * a custom view, the chrome client passes it to showCustomView, which covers the window with a
 * black FullscreenHolder, hides the status bar and forces landscape. hideCustomView undoes this
 * and forces portrait. customView is the shared flag for whether fullscreen is active, and both
 * the back key and the chrome callbacks check it.
 */
package com.jaldalio.cleanuser.mvp.v.activity.clean

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_web_video.*

/**
 * @describe 自定义 web
 */
class CustomWebVideoActivity : BaseActivity() {
    // One params object makes both the video view and its holder fill their parent, and it is
    // reused on each fullscreen entry.
    protected val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private var fullscreenContainer: FrameLayout? = null
    private var customView: View? = null
    // hideCustomView uses this to tell the WebView the video view is gone; it is not cleared on
    // hide, only replaced on the next show.
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    private var sUrl:String?=null

    private var sTitle:String?=null

    private var sDesc:String?=null

    private var sShareImg:String?=null

    private var sShareLink:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_video)

        // The companion starter puts only "sUrl", so when launched that way the title, description
        // and share fields are null and the title text is empty.
        sUrl=intent.getStringExtra("sUrl")
        sTitle=intent.getStringExtra("sTitle")
        sDesc=intent.getStringExtra("Desc")
        sShareImg=intent.getStringExtra("ShareImg")
        sShareLink= intent.getStringExtra("ShareLink")
        title_.text=sTitle
        initWebView()

        initClick()

    }


    private fun initClick(){
        // The title-bar back button goes to onBackPressed, which is separate from the hardware-key
        // handling in onKeyUp.
        RxView.clicks(back).subscribe { onBackPressed() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        val webChromeClient: WebChromeClient = WebChromeClient()
        val webSettings = findViewById<WebView>(R.id.webview).settings
        // JavaScript is on and all file access is off; wide viewport together with overview mode
        // scales pages to fit the screen width.
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE


        findViewById<WebView>(R.id.webview).webChromeClient = webChromeClient

        // Phone links open the dialer; every other link is loaded in this WebView
        val webViewClient: WebViewClient = (object : WebViewClient() {
            // This returns true for every URL, so the WebView never navigates by itself; other
            // links are loaded explicitly here, and a tel: link loads nothing.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("tel:")) {
                    // Everything after the last slash is kept; "tel:12345" has no slash, so the
                    // index is -1 and the whole "tel:12345" is used.
                    val index = url.lastIndexOf("/")
                    val num = url.substring(index + 1)
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse(num)
                    // Without CALL_PHONE, permission is requested with code 1 and the dial intent
                    // for this click is dropped.
                    if (ActivityCompat.checkSelfPermission(
                            this@CustomWebVideoActivity,
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(
                            this@CustomWebVideoActivity,
                            arrayOf<String?>(Manifest.permission.CALL_PHONE),
                            1
                        );
                    }
                } else {
                    findViewById<WebView>(R.id.webview).loadUrl(url)
                }
                return true
            }
        })
        findViewById<WebView>(R.id.webview).webViewClient = webViewClient

        findViewById<WebView>(R.id.webview).webChromeClient = (object : WebChromeClient() {
            // Gives an empty full-size frame as the placeholder shown while video loads.
            override fun getVideoLoadingProgressView(): View? {
                val frameLayout: FrameLayout = FrameLayout(this@CustomWebVideoActivity)
                frameLayout.layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return frameLayout
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                showCustomView(view, callback)
                // Landscape is set even when showCustomView refused a second view.
                requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onHideCustomView() {
                hideCustomView()
                requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        })
        findViewById<WebView>(R.id.webview).loadUrl(sUrl)
    }

    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // Only one custom view at a time: a second request is turned away at once by telling its
        // own callback it is hidden.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        window.decorView
        val decor = window.decorView as FrameLayout
        // Adding the holder to the decor view, not the content layout, makes it cover the whole
        // window.
        fullscreenContainer = FullscreenHolder(this)
        fullscreenContainer?.addView(view, COVER_SCREEN_PARAMS)
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
        customView = view
        setStatusBarVisibility(false)
        customViewCallback = callback
    }

    private fun hideCustomView() {
        if (customView == null) {
            return
        }
        setStatusBarVisibility(true)
        val decor = window.decorView as FrameLayout
        decor.removeView(fullscreenContainer)
        fullscreenContainer = null
        // This is cleared before the callback runs, so if the WebView answers with
        // onHideCustomView, the nested hideCustomView returns at the null check.
        customView = null
        customViewCallback?.onCustomViewHidden()
        findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
    }

    private fun setStatusBarVisibility(visible: Boolean) {
        // With mask FLAG_FULLSCREEN, hiding sets that bit (flag = FLAG_FULLSCREEN) and showing
        // clears it (flag = 0); other window flags are untouched.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    class FullscreenHolder(ctx: Context) : FrameLayout(
        ctx
    ) {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }

        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key unwinds in order: leave fullscreen, else step back in WebView history, else
        // close; either way the key counts as handled.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (customView != null) {
                    hideCustomView()
                } else if (findViewById<WebView>(R.id.webview).canGoBack()) {
                    findViewById<WebView>(R.id.webview).goBack()
                } else {
                    finish()
                }
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webview).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webview).onResume()
        // resumeTimers restarts JavaScript timers for all WebViews in the process, not just this
        // one.
        findViewById<WebView>(R.id.webview).resumeTimers()
    }

    override fun onStop() {
        super.onStop()
        // Reloading on stop restarts the page, so playback begins again when the user returns.
        findViewById<WebView>(R.id.webview).reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.webview).stopLoading()
        // Detaching the anonymous clients, which reference this activity, means the WebView no
        // longer holds them.
        findViewById<WebView>(R.id.webview).webChromeClient = null
        findViewById<WebView>(R.id.webview).webViewClient = null
    }

    companion object{
        /**
         * Starts this screen with only the URL extra set.
         */
        fun startActivity(context: Context,sUrl: String?) {
            val intent = Intent(context, CustomWebVideoActivity::class.java)
            intent.putExtra("sUrl",sUrl)
            context.startActivity(intent)
        }
    }
}
