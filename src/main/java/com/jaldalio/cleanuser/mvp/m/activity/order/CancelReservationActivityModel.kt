/*
 * Declares cancelling a reservation by order number with a request body, with results reported to
 * the listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.CancelReservationActivityPresenter.OnCancelReservationListener

import okhttp3.RequestBody

interface CancelReservationActivityModel {

    fun cancelReservation(onCancelReservationListener : OnCancelReservationListener,orderNo : String,body : RequestBody)
}
