/*
 * Contract for an order detail screen: supplies the order number, receives the OrderDetail result
 * or a failure message, and toggles loading.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderDetail

interface OrderDetailActivityView {

    fun getOrderNo():String

    fun getOrderDetailSuccess(result: BaseModel<OrderDetail>)

    fun getOrderDetailFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
