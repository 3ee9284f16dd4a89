/*
 * Turns each Product into a category block whose nested HomeProductsItemAdapter lists its
 * productList in two columns. Taps on a child are routed by that child's productType. Types 8 and
 * 10 open SpecialServiceActivity with the type and an index, and every other type opens
 * CleanDetailActivity with productId as a string. The nested grid, adapter and listener are
 * rebuilt on each bind, so the listener always reads the data set for this block.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.Product
import com.jaldalio.cleanuser.mvp.v.activity.clean.CleanDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.specialService.SpecialServiceActivity
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper

/**
 * Category block with an icon chosen by productType 1..5, the category name, and a 2-column grid
 * of its products. Other types show no icon.
 */
class HomeProductsAdapter : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_home_products) {
    override fun convert(helper: BaseViewHolder, item: Product?) {

        if (item != null) {
            when (item.productType) {
                1 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_family_cleaner,
                        helper.getView(R.id.image)
                    )
                }
                2 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_guesthouse_cleaner,
                        helper.getView(R.id.image)
                    )
                }
                3 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_hotel_cleaner,
                        helper.getView(R.id.image)
                    )
                }
                4 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.special_cleaning,
                        helper.getView(R.id.image)
                    )
                }
                5 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.home_appliance_repair,
                        helper.getView(R.id.image)
                    )
                }
                else -> Glide.with(mContext).clear(helper.getView<ImageView>(R.id.image))
            }
            // The category name is set even when the icon was cleared for an unlisted type.
            helper.setText(R.id.type, item.name)
            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            // A fresh 2-column grid is used: with 5 products the cells fill rows of 2, 2 and 1.
            recyclerView.layoutManager = GridLayoutManager(mContext, 2)
            val homeProductsAdapter = HomeProductsItemAdapter()
            recyclerView.adapter = homeProductsAdapter
            homeProductsAdapter.setNewData(item.productList)
            // The lambda's own adapter parameter is ignored; lookups go through
            // homeProductsAdapter.data at the tapped position.
            homeProductsAdapter.setOnItemClickListener { adapter, view, position ->
                if (homeProductsAdapter.data[position].productType == 8 || homeProductsAdapter.data[position].productType == 10) {
                    // The last child passes index 0 instead of its position. With 4 children of
                    // type 8, tapping index 3 sends 0 and index 1 sends 1, so index 0 and the last
                    // child open with the same index.
                    if (position == homeProductsAdapter.data.size - 1) {
                        SpecialServiceActivity.startActivity(
                            mContext, homeProductsAdapter.data[position].productType, 0
                        )
                    } else {
                        SpecialServiceActivity.startActivity(
                            mContext,
                            homeProductsAdapter.data[position].productType,
                            position
                        )
                    }

                } else {
                    // Every other type opens the detail screen keyed by productId as a string, for
                    // example 42 becomes "42".
                    CleanDetailActivity.startActivity(
                        mContext,
                        homeProductsAdapter.data[position].productId.toString()
                    )
                }
            }
        }


    }

}
