/*
 * Submits a refund application through its own model instance, registering itself as the listener
 * so the model's replies come back through it. Each callback hands its message, which may be null,
 * to the view as it is. The show-loading and hide-loading calls are relayed the same way.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.mvp.m.activity.order.ApplyRefundActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.ApplyRefundActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.ApplyRefundActivityView
import okhttp3.RequestBody

class ApplyRefundActivityPresenterImpl(private val applyRefundActivityView: ApplyRefundActivityView) : ApplyRefundActivityPresenter,
    ApplyRefundActivityPresenter.OnApplyRefundListener {

    private val mApplyRefundActivityModel: ApplyRefundActivityModel = ApplyRefundActivityModelImpl()

    override fun applyRefund(userId: String, body: RequestBody) {
        // Only the user ID and the body reach the model from here.
        mApplyRefundActivityModel.applyRefund(this, userId, body)
    }

    override fun applyRefundSuccess(message: String?) {
        applyRefundActivityView.applyRefundSuccess(message)
    }

    override fun applyRefundFailed(message: String?) {
        applyRefundActivityView.applyRefundFailed(message)
    }

    override fun showLoading() {
        applyRefundActivityView.showLoading()
    }

    override fun hideLoading() {
        applyRefundActivityView.hideLoading()
    }

}
