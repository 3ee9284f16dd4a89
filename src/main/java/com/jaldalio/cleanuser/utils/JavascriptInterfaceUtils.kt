package com.jaldalio.cleanuser.utils

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * The page's "Android" object in WebViewActivity.
 */
class JavascriptInterfaceUtils(private val activity: Activity) {

    /**
     * 关闭页面
     */
    @JavascriptInterface
    fun finish() {
        activity.runOnUiThread { activity.finish() }
    }
}
