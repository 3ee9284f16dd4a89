/*
 * Shows one Glide-loaded image per WalletBillDetailModel.DataBean, taking the load source from the
 * item's houseName value; unlike the avatar adapters, no error drawable is set.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel

class CommodityDetailAdapter : BaseQuickAdapter<WalletBillDetailModel.DataBean, BaseViewHolder>(R.layout.item_list_commodity_detail) {
    override fun convert(helper: BaseViewHolder, item: WalletBillDetailModel.DataBean?) {
        if(item!=null){
            val image: AppCompatImageView = helper.getView(R.id.image)
            Glide.with(mContext)
                .load(item.houseName)
                .into(image)
        }
    }
}
