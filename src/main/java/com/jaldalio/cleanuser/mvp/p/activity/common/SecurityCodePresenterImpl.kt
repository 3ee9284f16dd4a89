/*
 * Relays an SMS code request. requestSms hands the body to the model with this presenter as
 * listener, and the model's callbacks reach the view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.mvp.m.activity.common.SecurityCodeModel
import com.jaldalio.cleanuser.mvp.m.activity.common.SecurityCodeModelImpl
import com.jaldalio.cleanuser.mvp.v.view.common.SecurityCodeView

import okhttp3.RequestBody

class SecurityCodePresenterImpl(
    private val securityCodeView: SecurityCodeView
) : SecurityCodePresenter, SecurityCodePresenter.OnSecurityCodeListener {

    private val mSecurityCodeModel: SecurityCodeModel = SecurityCodeModelImpl()

    override fun requestSms(body: RequestBody) {
        mSecurityCodeModel.requestSms(this, body)
    }

    /**
     * Success carries only an optional message and no payload, so the view gets nothing beyond
     * that text.
     */
    override fun requestSmsSuccess(message: String?) {
        securityCodeView.requestSmsSuccess(message)
    }

    override fun requestSmsFailed(message: String?) {
        securityCodeView.requestSmsFailed(message)
    }

    override fun showLoading() {
        securityCodeView.showLoading()
    }

    override fun hideLoading() {
        securityCodeView.hideLoading()
    }
}
