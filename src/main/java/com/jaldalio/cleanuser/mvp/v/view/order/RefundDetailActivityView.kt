/*
 * Contract for a refund detail screen: supplies the order number and user id, receives a
 * RefundDetailBean result or a failure message, and toggles loading.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RefundDetailBean

interface RefundDetailActivityView {

    fun getOrderNo():String

    fun getUserId_2():String

    fun getRefundDetailSuccess(result: BaseModel<RefundDetailBean>)

    fun getRefundDetailFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
