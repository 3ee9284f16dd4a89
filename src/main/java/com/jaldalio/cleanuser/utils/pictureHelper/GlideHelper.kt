/*
 * Loads images with Glide and shows the default photo on error. displayImage serves as the preview
 * library's loader, and the static helpers cover urls and drawable resources.
 */
package com.jaldalio.cleanuser.utils.pictureHelper

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.jaldalio.cleanuser.R
import com.previewlibrary.loader.IZoomMediaLoader

/**
 * 图片加载 (Glide), also the image loader of the full-screen preview
 */
class GlideHelper : IZoomMediaLoader {

    override fun displayImage(context: Context, path: String?, imageView: ImageView) {
        Glide.with(context).load(path).error(R.mipmap.icon_default_photo).into(imageView)
    }

    companion object {
        /**
         * A null or empty url shows the default photo.
         */
        @JvmStatic
        fun loadImage(url: String?, imageView: ImageView) {
            // A null or empty url becomes a null model, which Glide answers with the default photo
            // without making a request.
            Glide.with(imageView.context)
                .load(if (url.isNullOrEmpty()) null else url)
                .placeholder(R.mipmap.icon_default_photo)
                .error(R.mipmap.icon_default_photo)
                .into(imageView)
        }

        @JvmStatic
        fun loadLocalResource(@DrawableRes resId: Int, imageView: ImageView) {
            // Local resources get no placeholder or error image, because the drawable id is loaded
            // directly.
            Glide.with(imageView.context).load(resId).into(imageView)
        }
    }
}
