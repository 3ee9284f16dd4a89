/*
 * Contract for cancelling a reservation: the screen supplies the order number and request body,
 * then receives a success or failure message.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import okhttp3.RequestBody

interface CancelReservationActivityView {

    fun getOrderNo():String

    fun getBody(): RequestBody

    fun cancelReservationSuccess(message:String?)

    fun cancelReservationFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
