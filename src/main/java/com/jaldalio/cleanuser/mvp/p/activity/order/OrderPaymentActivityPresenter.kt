/*
 * Declares the payment-info request, keyed by user id and order number, plus callbacks for loading
 * state, a PayOrderBean result or an error that may be null.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PayOrderBean

interface OrderPaymentActivityPresenter {
    fun getOrderPaymentInfo(userId: String, orderNo: String)


    interface OnOrderPaymentListener {
        fun showLoading()
        fun hideLoading()
        fun getOrderPaymentInfoSuccess(result: BaseModel<PayOrderBean>)

        fun getOrderPaymentInfoFailed(message: String?)
    }
}
