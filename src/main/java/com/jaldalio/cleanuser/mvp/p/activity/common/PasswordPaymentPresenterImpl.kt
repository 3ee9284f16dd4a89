/*
 * Relays a password payment between view and model. passwordPayment hands the body to the model
 * with this presenter as listener, and each callback reaches the view with its argument untouched.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.m.activity.common.PasswordPaymentModel
import com.jaldalio.cleanuser.mvp.m.activity.common.PasswordPaymentModelImpl
import com.jaldalio.cleanuser.mvp.v.view.common.PasswordPaymentView

import okhttp3.RequestBody

class PasswordPaymentPresenterImpl(
    private val passwordPaymentView: PasswordPaymentView
) : PasswordPaymentPresenter, PasswordPaymentPresenter.OnPasswordPaymentListener {

    /**
     * Instantiated here, so each presenter creates its own model rather than receiving one.
     */
    private val mPasswordPaymentModel: PasswordPaymentModel = PasswordPaymentModelImpl()

    override fun passwordPayment(body: RequestBody) {
        mPasswordPaymentModel.passwordPayment(this, body)
    }

    override fun passwordPaymentSuccess(result: BaseModel<String>) {
        passwordPaymentView.passwordPaymentSuccess(result)
    }

    /**
     * The message may be null and is passed through without a fallback.
     */
    override fun passwordPaymentFailed(message: String?) {
        passwordPaymentView.passwordPaymentFailed(message)
    }

    override fun showLoading() {
        passwordPaymentView.showLoading()
    }

    override fun hideLoading() {
        passwordPaymentView.hideLoading()
    }
}
