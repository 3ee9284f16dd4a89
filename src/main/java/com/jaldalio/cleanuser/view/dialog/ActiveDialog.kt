/*
 * Shows a centered dialog whose image is loaded from a URL. Tapping the image opens
 * WebViewActivity with a title and a target URL, and the close icon dismisses the dialog. All
 * setup happens in the seven-argument constructor, so the one-argument constructor leaves the
 * dialog without this content.
 */
package com.jaldalio.cleanuser.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.mvp.v.activity.me.WebViewActivity
import com.jakewharton.rxbinding2.view.RxView

class ActiveDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        themeResId: Int,
        title: String,
        url: String,
        navigationUrl: String,
        width: Int,
        height: Int
    ) : super(context, themeResId) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_active, null)
        val closeImage = dialogView.findViewById<AppCompatImageView>(R.id.close_image)
        val image = dialogView.findViewById<AppCompatImageView>(R.id.image)
        // Glide scales the image to the given width and height and fits it inside those bounds.
        Glide.with(context)
            .load(url)
            .override(width, height)
            .fitCenter()
            .into(image)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(false)
        // Returning true for back consumes that key. With outside touches also disabled, only the
        // close icon and the image can end the dialog.
        setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        RxView.clicks(closeImage).subscribe {
            dismiss()
        }
        RxView.clicks(image).subscribe {
            // 跳转web
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", navigationUrl)
            context.startActivity(intent)
            // The dialog is dismissed after the activity starts, so it is gone when the user
            // returns from the web page.
            dismiss()
        }
        setContentView(dialogView)
    }
}
