/*
 * Declares a refund request for a user with a ready-made request body, plus callbacks that carry a
 * message on success or failure.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import okhttp3.RequestBody

interface ApplyRefundActivityPresenter {

    fun applyRefund(userId: String, body: RequestBody)

    interface OnApplyRefundListener {

        fun applyRefundSuccess(message: String?)

        fun applyRefundFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}
