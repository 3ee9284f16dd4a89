/*
 * A base popup that inflates the layout once into view, for subclasses to wire up, and shows it at
 * full width and as tall as its content.
 */
package com.jaldalio.cleanuser.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 底部弹窗: a full-width popup showing the layout; a touch outside it closes it.
 */
open class BottomPopupWindow(activity: Activity, layoutId: Int) : PopupWindow(activity) {

    protected val view: View = LayoutInflater.from(activity).inflate(layoutId, null)

    init {
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable, together with a background drawable, lets an outside touch or Back
        // close the popup. The drawable is transparent, so the layout's own background shows.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
