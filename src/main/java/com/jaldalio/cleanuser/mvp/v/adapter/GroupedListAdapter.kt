package com.jaldalio.cleanuser.mvp.v.adapter

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.SelectServiceProjectBean

/**
 * A cleaner's service projects: one group per category, its title as the header and its
 * CleanTypes as the children; no footers. Keeps the caller's list, which the caller refills before
 * notifyDataChanged().
 */
class GroupedListAdapter(context: Context, private val mGroups: ArrayList<SelectServiceProjectBean>) :
    GroupedRecyclerViewAdapter(context) {

    override fun getGroupCount(): Int = mGroups.size

    // Gson leaves CleanTypes null when the answer has none.
    override fun getChildrenCount(groupPosition: Int): Int = mGroups[groupPosition].cleanTypes?.size ?: 0

    override fun hasHeader(groupPosition: Int): Boolean = true

    override fun hasFooter(groupPosition: Int): Boolean = false

    override fun getHeaderLayout(): Int = R.layout.item_grouped_list_header

    override fun getFooterLayout(): Int = 0

    override fun getChildLayout(): Int = R.layout.item_grouped_list_child

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        holder.get<AppCompatTextView>(R.id.group_title).text = mGroups[groupPosition].title
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val cleanType = mGroups[groupPosition].cleanTypes[childPosition]
        Glide.with(mContext)
            .load(cleanType.imageUrl)
            .error(R.mipmap.icon_default_order)
            .into(holder.get<AppCompatImageView>(R.id.image))
        holder.get<AppCompatTextView>(R.id.name).text = cleanType.name
        holder.get<AppCompatTextView>(R.id.price).text = cleanType.priceString
    }
}
