/*
 * Binds each order row with its address, visit time, two-decimal price, cleaning type, image and a
 * status label chosen from subStatus. It then builds a horizontal strip of action buttons for that
 * order. The button list comes from ButtonUtils for the order's subStatus and is shown by a fresh
 * OrderButtonAdapter on each bind. A tap on a button switches on that button bean's status: some
 * codes open an order screen with the order's fields as Intent extras, and others post an event on
 * RxBus for a subscriber to handle.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.event.CommonOrderEvent
import com.jaldalio.cleanuser.event.RenewOrderEvent
import com.jaldalio.cleanuser.mvp.v.activity.order.ApplyRefundActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CancelSubscribeActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CommentActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderPaymentActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.PriceSpreadActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.RefundDetailActivity
import com.jaldalio.cleanuser.utils.ButtonUtils
import com.jaldalio.cleanuser.utils.RxBus
import java.text.DecimalFormat

class OrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_order) {

    override fun convert(helper: BaseViewHolder, item: OrderBean?) {
        // A new button adapter per bind keeps the strip free of buttons left from the order that
        // this recycled row showed before, because addData below appends rather than replaces.
        val orderButtonAdapter = OrderButtonAdapter()
        item?.let {
            // The address and visit time get the labels "Service address:" and "Visit time:" in
            // front.
            helper.setText(R.id.address,"服务地址："+it.address)
            helper.setText(R.id.startTime,"上门时间："+it.startTime)
            // The pattern 0.00 always shows two decimals: a charge of 35.5 prints as 35.50, and
            // 120 prints as 120.00.
            helper.setText(R.id.orderPrice, DecimalFormat("0.00").format(it.charge))
            helper.setText(R.id.cleanType,it.name+"")
            val orderStatus = helper.getView<AppCompatTextView>(R.id.orderStatus)
            val image = helper.getView<AppCompatImageView>(R.id.orderImage)
            // If the image fails to load, the default photo icon is shown in its place.
            Glide.with(mContext).load(it.imageUrl).error(R.mipmap.icon_default_photo).into(image)
            helper.setText(R.id.service_duration,it.cleanTypeString + "：" + it.orderCountString)
            // Only the codes below set text; any other subStatus leaves whatever label the reused
            // row view already shows.
            when (it.subStatus) {
                //订单预约中
                10 -> {
                    orderStatus.text = "预约中"
                }
                //订单待评价
                50 -> {
                    orderStatus.text = "待评价"
                }
                //订单已完成
                80 -> {
                    orderStatus.text = "已完成"
                }
                //订单等待支付
                90 -> {
                    orderStatus.text = "待支付"
                }
                //订单过期
                21,22,23,24,25,26,27-> {
                    orderStatus.text = "已失效"
                }
                //订单服务中
                41,44 -> {
                    orderStatus.text = "进行中(已支付)"
                }
                //订单清洁员前往中
                42 -> {
                    orderStatus.text = "进行中(前往中)"
                }
                //订单保洁中
                43 -> {
                    orderStatus.text = "进行中(保洁中)"
                }
                45 -> {
                    orderStatus.text = "进行中(已结束)"
                }
            }
            //订单按钮
            val orderButtonRecyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            // The layout manager is rebuilt on every bind and lays the buttons out in a single
            // horizontal row.
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            orderButtonRecyclerView.layoutManager = linearLayoutManager
            orderButtonRecyclerView.adapter = orderButtonAdapter
            // Which buttons appear depends only on subStatus. Each bean's color styles it in
            // OrderButtonAdapter, and its status picks the action below.
            orderButtonAdapter.addData(ButtonUtils.setButtonView(it.subStatus))
            // Inside this handler, item still refers to the bound OrderBean, while it is shadowed
            // by the tapped button bean; position indexes the button list, not the order list.
            orderButtonAdapter.setOnItemClickListener { adapter, view, position ->
                val buttonBean = orderButtonAdapter.getItem(position)
                buttonBean?.let {
                    when (it.status) {
                        1 -> {
                            val intent = Intent(mContext,CancelSubscribeActivity::class.java)
                            intent.putExtra("orderNo",item.orderNo)
                            intent.putExtra("imageUrl",item.imageUrl)
                            intent.putExtra("cleanType",item.name)
                            intent.putExtra("duration",item.orderCountString)
                            // An empty status extra is passed on this path.
                            intent.putExtra("status","")
                            mContext.startActivity(intent)
                        }
                        2 -> {
                            // Codes 2 and 7 post a CommonOrderEvent that carries the order number
                            // and that code, and leave the work to whoever subscribes on RxBus.
                            RxBus.post(CommonOrderEvent(item.orderNo,2))
                        }
                        3 -> {
                            RxBus.post(RenewOrderEvent(item.orderNo))
                        }
                        4 -> {
                            val intent = Intent(mContext,RefundDetailActivity::class.java)
                            intent.putExtra("orderNo",item.orderNo)
                            intent.putExtra("imageUrl",item.imageUrl)
                            intent.putExtra("cleanType",item.name)
                            intent.putExtra("duration",item.orderCountString)
                            mContext.startActivity(intent)
                        }
                        5 -> {
                            val intent = Intent(mContext,ApplyRefundActivity::class.java)
                            intent.putExtra("orderNo",item.orderNo)
                            intent.putExtra("imageUrl",item.imageUrl)
                            intent.putExtra("cleanType",item.name)
                            intent.putExtra("duration",item.orderCountString)
                            // Refund requests also carry realCharge, not the displayed charge,
                            // along with the service phone.
                            intent.putExtra("charge",item.realCharge)
                            intent.putExtra("servicePhone",item.servicePhone)
                            mContext.startActivity(intent)
                        }
                        6 -> {
                            // The price difference can be applied only once. When isHasExtraMoney
                            // is 1, a toast says it was already done, and the labelled return
                            // exits only this click handler, so no screen opens.
                            if (item.isHasExtraMoney == 1) {
                                Toast.makeText(mContext,"您已操作过补差价,不能再次操作",Toast.LENGTH_SHORT).show()
                                return@setOnItemClickListener
                            }
                            val intent = Intent(mContext,PriceSpreadActivity::class.java)
                            intent.putExtra("orderNo",item.orderNo)
                            mContext.startActivity(intent)
                        }
                        7 -> {
                            RxBus.post(CommonOrderEvent(item.orderNo,7))
                        }
                        8 -> {
                            val intent = Intent(mContext,CommentActivity::class.java)
                            intent.putExtra("orderNo",item.orderNo)
                            intent.putExtra("cleaner_name",item.realName)
                            // TextUtils.isEmpty treats null and empty alike, so the cleaner_photo
                            // extra is always present, at worst as an empty string.
                            if (TextUtils.isEmpty(item.avatar)) {
                                intent.putExtra("cleaner_photo","")
                            } else {
                                intent.putExtra("cleaner_photo",item.avatar)
                            }
                            // The service project text puts the cleaning-project label in front of
                            // the cleaning type name.
                            intent.putExtra("cleaner_service_project","保洁项目-${item.name}")
                            mContext.startActivity(intent)
                        }
                        9 -> {
                            val intent = Intent(mContext, OrderPaymentActivity::class.java)
                            intent.putExtra("orderNo", item.orderNo)
                            // The status extra "order" is passed to the payment screen.
                            intent.putExtra("status", "order")
                            mContext.startActivity(intent)
                        }
                        10 -> {
                            // Status 10 posts the same event as 7, so subscribers receive code 7
                            // for both buttons.
                            RxBus.post(CommonOrderEvent(item.orderNo,7))
                        }
                    }
                }
            }
        }
    }
}
