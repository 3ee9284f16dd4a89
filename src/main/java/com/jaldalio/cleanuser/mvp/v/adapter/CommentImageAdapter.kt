/*
 * Shows comment image URLs as rounded Glide thumbnails and opens a full preview when one is
 * tapped. The click handler turns the whole data list into Pictures and passes the tapped
 * position, so the preview opens on the same image.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.app.AppCompatActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.utils.pictureHelper.PhotoHelper
import com.jaldalio.cleanuser.utils.pictureHelper.Picture
import com.jaldalio.cleanuser.view.RoundAngleImageView

import com.bumptech.glide.Glide

class CommentImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_comment_image) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        if (item != null) {
            val image: RoundAngleImageView = helper.getView(R.id.image)
            Glide.with(mContext)
                    .load(item)
                    .into(image)
            // helper.position is read when the click happens, so it matches the current list;
            // mContext must be an AppCompatActivity or the cast throws.
            image.setOnClickListener {
                PhotoHelper.previewPhoto(mContext as AppCompatActivity, getPreviewData(), helper.position)
            }
        }
    }

    /**
     * Wraps each URL in a Picture in data order, so indices match adapter positions.
     */
    private fun getPreviewData(): List<Picture> {
        val list: MutableList<Picture> = mutableListOf()
        data.forEach {
            val picture = Picture()
            picture.url = it
            list.add(picture)
        }
        return list
    }
}
