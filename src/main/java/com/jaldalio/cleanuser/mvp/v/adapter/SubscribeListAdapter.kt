/*
 * Binds each cleaner entry of a subscription list into a row: avatar through GlideHelper, a fixed
 * star bar, rating text, name, reserve time, distance and a nested three-column grid of clean
 * types. The row's isOutRange flag switches the time and "recently" labels between a gray and a
 * green style and shows or hides the beyond label. Tapping an entry in the grid starts
 * CleanerDetailActivity with the row's cleaner id under the "cleanerId" extra.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CleanBean
import com.jaldalio.cleanuser.mvp.v.activity.me.CleanerDetailActivity
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper
import com.jaldalio.cleanuser.view.ImageRatingView

class SubscribeListAdapter : BaseQuickAdapter<CleanBean, BaseViewHolder>(R.layout.item_list_subscribe) {

    override fun convert(helper: BaseViewHolder, item: CleanBean?) {
        // BaseQuickAdapter passes the item as nullable; a null item binds nothing, so the recycled
        // row keeps whatever it last showed.
        if (item != null) {
            GlideHelper.loadImage(item.avatar, helper.getView(R.id.avatar))
            val starView = helper.getView<ImageRatingView>(R.id.ratingBar)
            starView.setClickable(false)
            // The bar is set to full steps and five stars on every bind, so the stars never
            // reflect the item; ratingNumber and rate appear only in the score text.
            starView.setStepSize(ImageRatingView.StepSize.Full)
            starView.star = 5f
            helper.setText(R.id.score, "评价" + item.ratingNumber + "好评" + item.rate)
            // Both branches set the name, so a recycled view never keeps the previous row's name;
            // anonymous cleaners get a masked value.
            if (item.isAnonymous) {
                helper.setText(R.id.name, "****")
            } else {
                helper.setText(R.id.name, item.realName)
            }
            val rvCleanList = helper.getView<RecyclerView>(R.id.recyclerView)
            // A new layout manager and CleanTypeAdapter are attached on each bind, replacing what
            // the recycled view held, so the grid shows only this item's cleanTypes.
            rvCleanList.layoutManager = GridLayoutManager(mContext, 3)
            val cleanTypeAdapter = CleanTypeAdapter()
            rvCleanList.adapter = cleanTypeAdapter
            cleanTypeAdapter.addData(item.cleanTypes)
            val recently = helper.getView<AppCompatTextView>(R.id.recently)
            val time = helper.getView<AppCompatTextView>(R.id.time)
            val beyond = helper.getView<AppCompatTextView>(R.id.beyond)
            time.text = item.reserveTime
            helper.setText(R.id.distance, item.distance)
            // Each branch sets the beyond visibility plus both background and text colour of both
            // labels, so recycled rows never mix gray and green styles.
            if (item.isOutRange) {
                beyond.visibility = View.VISIBLE
                time.setBackgroundResource(R.drawable.gray_empty_background)
                time.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                recently.setBackgroundResource(R.drawable.gray_empty_background)
                recently.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            } else {
                beyond.visibility = View.GONE
                time.setBackgroundResource(R.drawable.green_empty_background)
                time.setTextColor(ContextCompat.getColor(mContext, R.color.select_date_text_color))
                recently.setBackgroundResource(R.drawable.green_solid_background)
                recently.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            }
            cleanTypeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // The tapped entry is only checked for non-null; the id put in the intent
                    // comes from the outer row's item, which the listener captures.
                    val itemBean = cleanTypeAdapter.getItem(position)
                    if (itemBean != null) {
                        val intent = Intent(mContext, CleanerDetailActivity::class.java)
                        intent.putExtra("cleanerId", item.id)
                        mContext.startActivity(intent)
                    }
                }
            })
        }
    }
}
