/*
 * Contract for an order payment screen: supplies the user id and order number, receives a
 * PayOrderBean result or a failure message, and toggles loading.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PayOrderBean

interface OrderPaymentActivityView {

    fun getUserId_2():String

    fun getOrderNo():String

    fun getOrderPaymentInfoSuccess(result: BaseModel<PayOrderBean>)

    fun getOrderPaymentInfoFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
