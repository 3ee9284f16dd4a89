package com.jaldalio.cleanuser.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

/**
 * 状态栏
 */
object StatusBarUtil {

    /**
     * 透明状态栏, the content drawn under it
     */
    @JvmStatic
    fun setTransparentForWindow(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Moves the view's content below the status bar: its top padding, and its height when fixed,
     * grow by the status bar's height.
     */
    @JvmStatic
    fun setPaddingTop(context: Context?, view: View?) {
        if (context == null || view == null) return
        val height = getStatusBarHeight(context)
        val lp: ViewGroup.LayoutParams? = view.layoutParams
        if (lp != null && lp.height > 0) {
            lp.height += height
            view.layoutParams = lp
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * 设置状态栏为深色模式: dark icons and text on a light bar
     */
    @JvmStatic
    fun setDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
