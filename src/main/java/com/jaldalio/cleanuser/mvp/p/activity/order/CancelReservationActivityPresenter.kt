/*
 * Declares cancelling a reservation by order number with a request body, and callbacks that report
 * the outcome as a nullable message and toggle loading.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import okhttp3.RequestBody

interface CancelReservationActivityPresenter {

    fun cancelReservation(orderNo: String, body: RequestBody)

    interface OnCancelReservationListener {

        fun cancelReservationSuccess(message: String?)

        fun cancelReservationFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}
