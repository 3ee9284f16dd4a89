/*
 * Binds in-progress orders into list rows: address, visit time, a two-decimal price, name, image
 * with a fallback, and a status label chosen from subStatus. ButtonUtils.setButtonView turns the
 * same subStatus into the buttons of a nested horizontal list driven by OrderButtonAdapter. A
 * tapped button's status code selects the action: starting CancelSubscribeActivity,
 * ApplyRefundActivity or PriceSpreadActivity with order extras, showing a toast, or posting
 * ConfirmOrderEvent on RxBus.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.content.Intent
import android.view.View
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
import com.jaldalio.cleanuser.event.ConfirmOrderEvent
import com.jaldalio.cleanuser.mvp.v.activity.order.ApplyRefundActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CancelSubscribeActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.PriceSpreadActivity
import com.jaldalio.cleanuser.utils.ButtonUtils
import com.jaldalio.cleanuser.utils.RxBus

import java.text.DecimalFormat

  class UnderwayOrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_order) {

      override fun convert(helper: BaseViewHolder, item: OrderBean?) {
          if (item != null) {
              helper.setText(R.id.address, "服务地址：" + item.address)
              helper.setText(R.id.startTime, "上门时间：" + item.startTime)
              // The "0.00" pattern always prints two decimal places, e.g. a charge of 88.5 shows
              // as 88.50 and 120 as 120.00.
              val decimalFormat =   DecimalFormat("0.00")
              helper.setText(R.id.orderPrice, "" + decimalFormat.format(item.charge))
              helper.setText(R.id.name, "" + item.name)
              val orderStatus = helper.getView<AppCompatTextView>(R.id.orderStatus)
              val image = helper.getView<AppCompatImageView>(R.id.orderImage)
              // Glide shows the icon_default_photo mipmap when loading imageUrl fails.
              Glide.with(mContext).load(item.imageUrl).error(R.mipmap.icon_default_photo).into(image)
              helper.setText(R.id.service_duration, item.cleanTypeString + "：" + item.orderCountString)

              val subStatus = item.subStatus
              // Codes 41 and 44 share one label; any other value sets no text, so the view keeps
              // whatever label a recycled row last had.
              when (subStatus) {
                  41, 44 -> orderStatus.text = ("进行中(已支付)")
                  42 -> orderStatus.text = ("进行中(前往中)")
                  43 -> orderStatus.text = ("进行中(保洁中)")
                  45 -> orderStatus.text = ("进行中(已结束)")
              }
              val rvButtonView = helper.getView<RecyclerView>(R.id.recyclerView)
              val linearLayoutManager = LinearLayoutManager(mContext)
              linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
              rvButtonView.layoutManager = linearLayoutManager
              val orderButtonAdapter = OrderButtonAdapter()
              rvButtonView.adapter = orderButtonAdapter
              // The button set comes from the same subStatus as the label, so both always describe
              // the same state; the new adapter replaces the recycled row's buttons.
              orderButtonAdapter.addData(ButtonUtils.setButtonView(subStatus))

              orderButtonAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                      val itemBean = orderButtonAdapter.getItem(position)
                      if (itemBean != null) {
                          when (itemBean.status) {
                              // Extras carry order number, image, name and a space-joined type and
                              // count; "status" is sent as an empty string.
                              1 -> {
                                  val intent = Intent(mContext, CancelSubscribeActivity::class.java)
                                  intent.putExtra("orderNo", item.orderNo)
                                  intent.putExtra("imageUrl", item.imageUrl)
                                  intent.putExtra("cleanType", item.name)
                                  intent.putExtra("duration", item.cleanTypeString + " " + item.orderCountString)
                                  intent.putExtra("status","")
                                  mContext.startActivity(intent)
                              }
                              // Unlike the cancel branch, duration here is orderCountString alone,
                              // and the amount sent is realCharge, not the displayed charge.
                              5 -> {
                                  val intent = Intent(mContext, ApplyRefundActivity::class.java)
                                  intent.putExtra("orderNo", item.orderNo)
                                  intent.putExtra("imageUrl", item.imageUrl)
                                  intent.putExtra("cleanType", item.name)
                                  intent.putExtra("duration", item.orderCountString)
                                  intent.putExtra("charge", item.realCharge)
                                  intent.putExtra("servicePhone", item.servicePhone)
                                  mContext.startActivity(intent)
                              }
                              6 -> {
                                  // An isHasExtraMoney of 1 blocks a second price-difference
                                  // request with a toast; any other value opens
                                  // PriceSpreadActivity with only the order number.
                                  if (item.isHasExtraMoney == 1) {
                                      Toast.makeText(mContext, "您已操作过补差价,不能再次操作", Toast.LENGTH_SHORT).show()
                                  } else {
                                      val intent = Intent(mContext, PriceSpreadActivity::class.java)
                                      intent.putExtra("orderNo", item.orderNo)
                                      mContext.startActivity(intent)
                                  }
                              }
                              // Confirmation is not performed here; the event carries the order
                              // number to RxBus subscribers. Status codes not listed in this when
                              // do nothing.
                              10 -> RxBus.post(ConfirmOrderEvent(item.orderNo))
                          }
                      }
                  }
              })
          }
      }

  }
