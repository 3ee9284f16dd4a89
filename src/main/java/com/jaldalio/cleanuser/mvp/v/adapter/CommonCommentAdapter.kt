/*
 * Binds a CommentBean to a full review row: avatar with a default fallback, nickname or a masked
 * name, text, date, a read-only star bar, a four-column grid of tag labels and a horizontal strip
 * of comment images. Both nested lists get fresh CommentTypeAdapter and CommentImageAdapter
 * instances on each bind, and setNewData replaces their contents, so a recycled row shows only the
 * current comment's tags and images.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.view.ImageRatingView

class CommonCommentAdapter : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_list_common_comment) {
    override fun convert(helper: BaseViewHolder, item: CommentBean?) {
        if (item != null) {
            JLog.e("走这里没有===")
            val photo: AppCompatImageView = helper.getView(R.id.cleanPhoto)
            Glide.with(mContext)
                    .load(item.avatar)
                    .error(R.mipmap.icon_default_photo)
                    .into(photo)
            JLog.e("走这里没有===")
            // Anonymous comments show "***" in place of nickName.
            if (item.isAnonymous) {
                helper.setText(R.id.cleanName, "***")
            } else {
                helper.setText(R.id.cleanName, item.nickName)
            }
            helper.setText(R.id.comment, item.content)
            JLog.e("走这里没有===")
            val ratingBar = helper.getView<ImageRatingView>(R.id.ratingBar)
            helper.setText(R.id.createDate, item.dateCreatedStr)
            // Turning off clicks and using full steps makes the bar only a display of starCount in
            // whole stars.
            ratingBar.isClickable = false
            ratingBar.stepSize = ImageRatingView.StepSize.Full
            ratingBar.setStar(item.starCount)
            JLog.e("走这里没有===")
            val commentRecyclerView: RecyclerView = helper.getView(R.id.commentRecyclerView)
            val commentImageRecyclerView: RecyclerView = helper.getView(R.id.commentImageRecyclerView)
            JLog.e("走这里没有===")
            val adapter = CommentTypeAdapter()
            commentRecyclerView.layoutManager = GridLayoutManager(mContext, 4)
            commentRecyclerView.adapter = adapter
            adapter.setNewData(item.commentTypes)
            JLog.e("走这里没有===")
            val commentImages = item.commentImages
            // Images scroll sideways in a single row, while the tags wrap into four columns.
            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            commentImageRecyclerView.layoutManager = manager
            val imageAdapter = CommentImageAdapter()
            commentImageRecyclerView.adapter = imageAdapter
            JLog.e("走这里没有===")
            // Tapping one of these images previews only this comment's images, since
            // CommentImageAdapter builds its preview list from its own data.
            imageAdapter.setNewData(commentImages)
        }
    }
}
