/*
 * Collects the pictures' urls and opens CheckImageActivity with them under "images" and the start
 * index under "position".
 */
package com.jaldalio.cleanuser.utils.pictureHelper

import android.app.Activity
import android.content.Intent
import com.jaldalio.cleanuser.mvp.v.activity.order.CheckImageActivity

/**
 * 图片预览: opens the full-screen image pager at position
 */
object PhotoHelper {

    fun previewPhoto(activity: Activity, list: List<Picture>, position: Int) {
        val urls = ArrayList<String>()
        for (picture in list) {
            // A null url becomes an empty string, so every picture keeps its index and position
            // still points at the same picture.
            urls.add(picture.url ?: "")
        }
        val intent = Intent(activity, CheckImageActivity::class.java)
        intent.putStringArrayListExtra("images", urls)
        intent.putExtra("position", position)
        activity.startActivity(intent)
    }
}
