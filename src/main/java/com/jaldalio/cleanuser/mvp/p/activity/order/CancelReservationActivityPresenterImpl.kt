/*
 * Cancels a reservation by passing the order number and body to a model it owns, with itself as
 * the listener. Results come back through the override methods and go unchanged to the view. The
 * class keeps no state besides the view and model references.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.mvp.m.activity.order.CancelReservationActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.CancelReservationActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.CancelReservationActivityView
import okhttp3.RequestBody

class CancelReservationActivityPresenterImpl(private val cancelReservationActivityView: CancelReservationActivityView) : CancelReservationActivityPresenter,
    CancelReservationActivityPresenter.OnCancelReservationListener {

    private val mCancelReservationActivityModel: CancelReservationActivityModel = CancelReservationActivityModelImpl()

    override fun cancelReservation(orderNo: String, body: RequestBody) {
        // Only the order number and body reach the model; no user ID is sent from here.
        mCancelReservationActivityModel.cancelReservation(this, orderNo, body)
    }

    override fun cancelReservationSuccess(message: String?) {
        cancelReservationActivityView.cancelReservationSuccess(message)
    }

    override fun cancelReservationFailed(message: String?) {
        cancelReservationActivityView.cancelReservationFailed(message)
    }

    override fun showLoading() {
        cancelReservationActivityView.showLoading()
    }

    override fun hideLoading() {
        cancelReservationActivityView.hideLoading()
    }

}
