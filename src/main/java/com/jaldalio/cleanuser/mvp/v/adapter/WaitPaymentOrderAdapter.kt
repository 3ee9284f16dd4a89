/*
 * Binds orders awaiting payment into item_list_order rows, showing address, visit time, price,
 * name, image and the status label for subStatus 90. Each row builds its own horizontal list of
 * action buttons from ButtonUtils for that subStatus. A cancel button opens
 * CancelSubscribeActivity with the order's number, image, name and duration, and a pay button
 * opens OrderPaymentActivity with the order number.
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
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderPaymentActivity
import com.jaldalio.cleanuser.utils.ButtonUtils
import java.text.DecimalFormat

class WaitPaymentOrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_order) {

    override fun convert(helper: BaseViewHolder, item: OrderBean?) {
        item?.let {
            helper.setText(R.id.orderDetailedAddress, "服务地址：${item.address}")
            helper.setText(R.id.orderStartTime, "上门时间：${item.startTime}")
            // The charge is formatted with exactly two decimals, so 8 becomes 8.00.
            helper.setText(R.id.orderPrice, DecimalFormat("0.00").format(item.charge))
            helper.setText(R.id.orderName, "${item.name}")
            val orderStatus: AppCompatTextView = helper.getView(R.id.orderStatus)
            val orderImage: AppCompatImageView = helper.getView(R.id.orderImage)
            // If the image cannot be loaded, icon_default_photo is shown.
            Glide.with(mContext).load(item.imageUrl).error(R.mipmap.icon_default_photo).into(orderImage)
            helper.setText(R.id.service_duration, "${item.cleanTypeString}：${item.orderCountString}")
            val subStatus = item.subStatus
            // Only 90 sets a label; any other subStatus leaves the text as the view already had
            // it.
            when (subStatus) {
                90 -> {
                    orderStatus.text = "待支付"
                }
            }

            // The button list is built anew on each bind, so a recycled row shows only the buttons
            // for this order's subStatus.
            val recyclerView: RecyclerView = helper.getView(R.id.recyclerView)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            val orderButtonAdapter = OrderButtonAdapter()
            recyclerView.adapter = orderButtonAdapter
            orderButtonAdapter.addData(ButtonUtils.setButtonView(subStatus))

            // Statuses other than 1 and 9 are ignored, and item is captured from this bind, so
            // each button acts on its own row's order.
            orderButtonAdapter.setOnItemClickListener { adapter, view, position ->
                val button = orderButtonAdapter.getItem(position)
                button?.let {
                    when(it.status) {
                        // cancel the booking
                        1 -> {
                            val intent = Intent(mContext, CancelSubscribeActivity::class.java)
                            intent.putExtra("orderNo", item.orderNo)
                            intent.putExtra("imageUrl", item.imageUrl)
                            // The order's name is sent under the cleanType key and
                            // orderCountString under duration.
                            intent.putExtra("cleanType", item.name)
                            intent.putExtra("duration", item.orderCountString)
                            // The cancel screen gets an empty status, while the payment screen
                            // below gets order.
                            intent.putExtra("status", "")
                            mContext.startActivity(intent)
                        }
                        // pay for the order
                        9 -> {
                            val intent = Intent(mContext, OrderPaymentActivity::class.java)
                            intent.putExtra("orderNo", item.orderNo)
                            intent.putExtra("status", "order")
                            mContext.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
