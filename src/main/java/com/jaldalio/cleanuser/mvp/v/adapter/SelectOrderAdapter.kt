/*
 * Fills one row of an order-selection list. It shows the address, visit time, charge, name, image
 * and a product summary, and turns the order's sub-status code into a label. No click handlers are
 * registered here, so any tap handling has to be set on the adapter by its host.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.OrderBean

class SelectOrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_select_order) {

    override fun convert(helper: BaseViewHolder, item: OrderBean?) {
        if (item != null) {
            helper.setText(R.id.addressView, "服务地址：" + item.address)
            helper.setText(R.id.timeView, "上门时间：" + item.startTime)
            // The charge is joined to a string as it is, without the fixed two-decimal format that
            // ReservedOrderAdapter uses.
            helper.setText(R.id.orderPrice, "" + item.charge)
            helper.setText(R.id.nameText, "" + item.name)

            val orderStatus: AppCompatTextView = helper.getView(R.id.orderStatus)
            val orderImage: AppCompatImageView = helper.getView(R.id.orderImage)
            Glide.with(mContext)
                    .load(item.imageUrl)
                    .error(R.mipmap.icon_default_photo)
                    .into(orderImage)

            // The summary here is productTypeString and sizeInfo, where ReservedOrderAdapter uses
            // cleanTypeString and orderCountString.
            helper.setText(R.id.service_duration, item.productTypeString + "：" + item.sizeInfo)
            val subStatus = item.subStatus

            // The when has no else branch. A code that is not listed, such as 30, leaves the label
            // text unchanged.
            when (subStatus) {
                10 -> {//预约中
                    orderStatus.text = "预约中"
                }
                // All seven codes from 21 to 27 show the same expired label.
                21, 22, 23, 24, 25, 26, 27 -> {
                    orderStatus.text = "已失效"
                }
                // Codes 41 and 44 produce the same in-progress paid label.
                41 -> orderStatus.text = "进行中(已支付)"
                42 -> orderStatus.text = "进行中(前往中)"
                43 -> orderStatus.text = "进行中(保洁中)"
                44 -> orderStatus.text = "进行中(已支付)"
                45 -> orderStatus.text = "进行中(已结束)"
                50 -> {
                    orderStatus.text = "待评价"
                }
                80 -> {
                    orderStatus.text = "已完成"
                }
                90 -> {//待支付
                    orderStatus.text = "待支付"
                }
            }
        }
    }
}
