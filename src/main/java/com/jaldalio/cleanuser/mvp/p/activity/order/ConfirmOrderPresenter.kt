/*
 * Declares the confirm-order request and the callbacks that report loading state and a result
 * message that may be null.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

interface ConfirmOrderPresenter {
    fun confirmOrder(orderNo: String)

    interface OnConfirmOrderListener {
        fun showLoading()
        fun hideLoading()
        fun confirmOrderSuccess(message: String?)
        fun confirmOrderFailed(message: String?)
    }
}
