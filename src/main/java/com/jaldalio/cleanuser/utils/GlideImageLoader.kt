package com.jaldalio.cleanuser.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.HouseDetailsImageBean
import com.youth.banner.loader.ImageLoader

/**
 * 轮播图加载: a url, or a HouseDetailsImageBean (type 1 is a video, shown by a frame of it)
 */
class GlideImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (path is HouseDetailsImageBean) {
            if (path.type == 1) {
                // the first frame; the placeholder stays when no frame can be had
                Glide.with(context).load(path.image).apply(RequestOptions.frameOf(0))
                    .placeholder(R.mipmap.icon_default_photo).error(R.mipmap.icon_default_photo).into(imageView)
            } else {
                Glide.with(context).load(path.image).error(R.mipmap.icon_default_photo).into(imageView)
            }
        } else {
            Glide.with(context).load(path).error(R.mipmap.icon_default_photo).into(imageView)
        }
    }
}
