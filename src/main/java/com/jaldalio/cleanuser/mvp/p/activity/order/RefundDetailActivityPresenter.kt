/*
 * Declares the refund-detail request, taking a user id and an order id, and the listener that
 * reports loading state, a wrapped RefundDetailBean or an error that may be null.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RefundDetailBean

interface RefundDetailActivityPresenter {
    fun getRefundDetail(userId: String, orderId: String)


    interface OnRefundDetailListener {
        fun showLoading()
        fun hideLoading()
        fun getRefundDetailSuccess(result: BaseModel<RefundDetailBean>)

        fun getRefundDetailFailed(message: String?)
    }
}
