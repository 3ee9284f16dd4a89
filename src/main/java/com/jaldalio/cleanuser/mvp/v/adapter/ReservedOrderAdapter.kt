/*
 * Fills one row of the reserved-order list: it shows the order's address, visit time, charge,
 * name, image and service summary, then builds a horizontal row of action buttons inside it.
 * ButtonUtils.setButtonView turns the order's sub-status into the button list, and
 * OrderButtonAdapter displays those buttons. A tap on the button whose status is 1 opens
 * CancelSubscribeActivity with this order's details. Rows share no state, because every bind
 * creates its own layout manager and button adapter.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.mvp.v.activity.order.CancelSubscribeActivity
import com.jaldalio.cleanuser.utils.ButtonUtils
import java.text.DecimalFormat

/**
 * 预约订单
 */
class ReservedOrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_order) {

    override fun convert(helper: BaseViewHolder, item: OrderBean?) {
        if (item != null) {
            helper.setText(R.id.addressView, "服务地址：" + item.address)
            helper.setText(R.id.timeView, "上门时间：" + item.startTime)
            // DecimalFormat("0.00") always prints two decimals and a leading zero below 1, so 12
            // shows as "12.00" and 0.5 as "0.50".
            helper.setText(R.id.orderPrice, DecimalFormat("0.00").format(item.charge))
            helper.setText(R.id.nameText, "" + item.name)

            val orderStatus: AppCompatTextView = helper.getView(R.id.orderStatus)
            val orderImage: AppCompatImageView = helper.getView(R.id.orderImage)
            // Glide puts imageUrl into the row's image view and shows the default photo drawable
            // if the load fails.
            Glide.with(mContext)
                    .load(item.imageUrl)
                    .error(R.mipmap.icon_default_photo)
                    .into(orderImage)

            helper.setText(R.id.service_duration, item.cleanTypeString + "：" + item.orderCountString)
            val subStatus = item.subStatus
            // Only sub-status 10 sets text here. For any other value, this method leaves the
            // orderStatus label as it is.
            if (subStatus == 10) {
                orderStatus.text = "预约中"
            }
            val recyclerView: RecyclerView = helper.getView(R.id.recyclerView)
            // A fresh layout manager and button adapter are attached on each bind. addData
            // therefore fills an empty adapter, and buttons from an earlier bind of this row are
            // not kept.
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            val orderButtonAdapter = OrderButtonAdapter()
            recyclerView.adapter = orderButtonAdapter
            orderButtonAdapter.addData(ButtonUtils.setButtonView(subStatus))
            // The lambda captures this bind's item, so the extras always describe the order shown
            // in this row.
            orderButtonAdapter.setOnItemClickListener { _, _, position ->
                val buttonBean = orderButtonAdapter.getItem(position)
                // Only a button with status 1 has an action. Any other status, or a null item from
                // getItem, matches nothing and the tap is ignored.
                when (buttonBean?.status) {
                    1 -> {
                        val intent = Intent(mContext, CancelSubscribeActivity::class.java)
                        intent.putExtra("orderNo", item.orderNo)
                        intent.putExtra("imageUrl", item.imageUrl)
                        // The extra keys differ from the fields they carry: cleanType carries the
                        // order name, and duration carries orderCountString.
                        intent.putExtra("cleanType", item.name)
                        intent.putExtra("duration", item.orderCountString)
                        intent.putExtra("status", "")
                        mContext.startActivity(intent)
                    }
                }
            }
        }
    }
}
