package com.jaldalio.cleanuser.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.jaldalio.cleanuser.R

/**
 * 状态栏: a page whose header image runs up under the status bar
 */
object mStatusBarUtil {

    private const val TAG_TRANSLUCENT_VIEW = "mStatusBarUtil.translucent"

    /**
     * Draws the page under a transparent status bar, covers the bar with black at statusBarAlpha
     * (0..255) and pushes needOffsetView down by the bar's height (once).
     */
    fun setTranslucentForImageView(activity: Activity, statusBarAlpha: Int, needOffsetView: View?) {
        StatusBarUtil.setTransparentForWindow(activity)
        val height = getStatusBarHeight(activity)
        val decor = activity.window.decorView as ViewGroup
        var cover = decor.findViewWithTag<View>(TAG_TRANSLUCENT_VIEW)
        if (cover == null) {
            cover = View(activity)
            cover.tag = TAG_TRANSLUCENT_VIEW
            decor.addView(cover, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
        cover.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0))
        cover.visibility = if (statusBarAlpha > 0) View.VISIBLE else View.GONE
        if (needOffsetView != null && needOffsetView.getTag(R.id.m_status_bar_util_offset) != true) {
            val lp = needOffsetView.layoutParams as? ViewGroup.MarginLayoutParams
            if (lp != null) {
                lp.topMargin += height
                needOffsetView.layoutParams = lp
                needOffsetView.setTag(R.id.m_status_bar_util_offset, true)
            }
        }
    }

    private fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
