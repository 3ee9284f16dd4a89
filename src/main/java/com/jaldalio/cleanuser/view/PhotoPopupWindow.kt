/*
 * Offers two photo sources in a bottom popup. Each source button posts a PhotoEvent with its fixed
 * action string and the caller's tag, then dismisses the popup. Subscribers therefore need both
 * fields to know which source was chosen and which screen asked for it.
 */
package com.jaldalio.cleanuser.view

import android.app.Activity
import android.view.View

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.event.PhotoEvent
import com.jaldalio.cleanuser.utils.RxBus

/**
 * 选择照片来源: posts PhotoEvent("take_photo" or "album", tag), tag naming the screen that asked.
 */
class PhotoPopupWindow(activity: Activity, tag: String) : BottomPopupWindow(activity, R.layout.popup_photo) {

    init {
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
