/*
 * Supplies PictureSelector's image loading through Glide. Folder covers and grid cells load
 * straight into an ImageView at a fixed thumbnail size. The preview load decodes a Bitmap first,
 * so it can choose between the plain view and the scrolling long-image view. createGlideEngine
 * hands out one shared instance that keeps no state of its own, and every method starts a new
 * Glide request for the context it is given.
 */
package com.jaldalio.cleanuser.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.jaldalio.cleanuser.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector 的图片加载引擎 (Glide)
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * The preview: a long image goes into longImageView, which scrolls, any other into imageView.
     */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // Loading as a Bitmap gives the width and height needed for the long-image test, and the
        // custom target runs the loading callbacks around the request.
        Glide.with(context).asBitmap().load(url).into(object : ImageViewTarget<Bitmap>(imageView) {
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                callback?.onShowLoading()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback?.onHideLoading()
            }

            // The loading indicator is hidden before the null check, so a null bitmap still ends
            // the loading state but leaves both views unchanged.
            override fun setResource(resource: Bitmap?) {
                callback?.onHideLoading()
                if (resource == null) return
                // Without a longImageView, every picture goes into imageView whatever its
                // proportions.
                val isLongImage = longImageView != null && MediaUtils.isLongImg(resource.width, resource.height)
                // Exactly one of the two views is left visible, so a view that showed the previous
                // picture does not stay on screen.
                longImageView?.visibility = if (isLongImage) View.VISIBLE else View.GONE
                imageView.visibility = if (isLongImage) View.GONE else View.VISIBLE
                if (isLongImage) {
                    longImageView!!.setQuickScaleEnabled(true)
                    longImageView.setZoomEnabled(true)
                    // The bitmap starts from an explicit ImageViewState with scale 0, centre (0,
                    // 0) and orientation 0, not from the view's default state.
                    longImageView.setImage(ImageSource.bitmap(resource), ImageViewState(0f, PointF(0f, 0f), 0))
                } else {
                    imageView.setImageBitmap(resource)
                }
            }
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers are decoded at 180x180 px and centre-cropped, with the default photo shown
        // while they load.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop()
            .placeholder(R.mipmap.icon_default_photo).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells use a 200x200 px centre crop and, without asBitmap, leave the resource type
        // to Glide.
        Glide.with(context).load(url).override(200, 200).centerCrop()
            .placeholder(R.mipmap.icon_default_photo).into(imageView)
    }

    companion object {
        /**
         * One instance is created when the class loads and is shared by every caller.
         */
        private val instance = GlideEngine()

        @JvmStatic
        fun createGlideEngine() = instance
    }
}
