/*
 * Binds orders awaiting a review into item_list_order rows, filling address, visit time, price,
 * name, image and a status label. Each row holds a horizontal RecyclerView of action buttons that
 * ButtonUtils picks from the order's subStatus. A tapped button is handled by its status: delete
 * and renew post RxBus events carrying the order number, while the review button opens
 * CommentActivity with the order and cleaner details.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.event.WaitCommentDeleteOrderEvent
import com.jaldalio.cleanuser.event.WaitCommentRenewOrderEvent
import com.jaldalio.cleanuser.mvp.v.activity.order.CommentActivity
import com.jaldalio.cleanuser.utils.ButtonUtils
import com.jaldalio.cleanuser.utils.RxBus
import java.text.DecimalFormat

class WaitCommentOrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_order) {

    override fun convert(helper: BaseViewHolder, item: OrderBean?) {
        item?.let {
            helper.setText(R.id.orderDetailedAddress, "服务地址：${item.address}")
            helper.setText(R.id.orderStartTime, "上门时间：${item.startTime}")
            // The charge always shows two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
            helper.setText(R.id.orderPrice, DecimalFormat("0.00").format(item.charge))
            helper.setText(R.id.orderName, "${item.name}")
            val orderStatus: AppCompatTextView = helper.getView(R.id.orderStatus)
            val orderImage: AppCompatImageView = helper.getView(R.id.orderImage)
            // If the image load fails, Glide shows icon_default_photo instead.
            Glide.with(mContext).load(item.imageUrl).error(R.mipmap.icon_default_photo).into(orderImage)
            helper.setText(R.id.service_duration, "${item.cleanTypeString}：${item.orderCountString}")
            val subStatus = item.subStatus
            // Only subStatus 50 sets a label; for any other value the status text is not touched
            // here, so the view keeps whatever it already held.
            when (subStatus) {
                50 -> {
                    orderStatus.text = "待评价"
                }
            }

            // A new layout manager and button adapter are built on every bind, so a recycled row
            // never keeps the buttons of the order it showed before.
            val recyclerView: RecyclerView = helper.getView(R.id.recyclerView)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            val orderButtonAdapter = OrderButtonAdapter()
            recyclerView.adapter = orderButtonAdapter
            orderButtonAdapter.addData(ButtonUtils.setButtonView(subStatus))

            // The listener captures this bind's item, so each button acts on its own row's order;
            // button statuses not matched below do nothing.
            orderButtonAdapter.setOnItemClickListener { adapter, view, position ->
                val button = orderButtonAdapter.getItem(position)
                button?.let {
                    when(it.status) {
                        // delete order
                        2 -> {
                            // Only the event is posted; this adapter does not remove the row or
                            // change its own data.
                            RxBus.post(WaitCommentDeleteOrderEvent(item.orderNo))
                        }
                        // order again
                        3 -> {
                            RxBus.post(WaitCommentRenewOrderEvent(item.orderNo))
                        }
                        // write a comment
                        8 -> {
                            val intent = Intent(mContext, CommentActivity::class.java)
                            intent.putExtra("orderNo", item.orderNo)
                            intent.putExtra("cleaner_name", item.realName)
                            // isEmpty is true for both null and an empty avatar, so the extra sent
                            // is always a non-null string.
                            if (TextUtils.isEmpty(item.avatar)) {
                                intent.putExtra("cleaner_photo", "")
                            } else {
                                intent.putExtra("cleaner_photo", item.avatar)
                            }
                            intent.putExtra("cleaner_service_project", "保洁项目-${item.name}")
                            mContext.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
