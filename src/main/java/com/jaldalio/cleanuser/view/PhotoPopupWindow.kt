package com.jaldalio.cleanuser.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.event.PhotoEvent
import com.jaldalio.cleanuser.utils.RxBus

/**
 * 选择照片来源: posts PhotoEvent("take_photo" or "album", tag), tag naming the screen that asked.
 */
class PhotoPopupWindow(activity: Activity, tag: String) : PopupWindow(activity) {

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_photo, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.findViewById<View>(R.id.take_photo).setOnClickListener {
            RxBus.post(PhotoEvent("take_photo", tag))
            dismiss()
        }
        view.findViewById<View>(R.id.album).setOnClickListener {
            RxBus.post(PhotoEvent("album", tag))
            dismiss()
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
    }
}
