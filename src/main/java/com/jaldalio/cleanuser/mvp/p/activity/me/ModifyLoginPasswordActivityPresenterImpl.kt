/*
 * Serves a screen that issues two independent requests, a login-password change and an SMS
 * request, through one model. The presenter hands itself to the model for both, so results come
 * back through separate success and failure callbacks. showLoading and hideLoading are shared,
 * however, and carry nothing that tells which request they belong to. Every callback is forwarded
 * unchanged to the view given at construction.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.mvp.m.activity.me.ModifyLoginPasswordActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.ModifyLoginPasswordActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyLoginPasswordActivityView

import okhttp3.RequestBody

class ModifyLoginPasswordActivityPresenterImpl(private val modifyLoginPasswordActivityView: ModifyLoginPasswordActivityView) : ModifyLoginPasswordActivityPresenter, ModifyLoginPasswordActivityPresenter.OnModifyLoginPasswordListener {

    private val mModifyLoginPasswordActivityModel: ModifyLoginPasswordActivityModel = ModifyLoginPasswordActivityModelImpl()

    override fun modifyLoginPassword(phone: String, body: RequestBody) {
        mModifyLoginPasswordActivityModel.modifyLoginPassword(this, phone, body)
    }

    /**
     * No phone or user id accompanies the SMS request; only the body goes to the model.
     */
    override fun requestSms(body: RequestBody) {
        mModifyLoginPasswordActivityModel.requestSms(this, body)
    }

    override fun modifyLoginPasswordSuccess(message: String?) {
        modifyLoginPasswordActivityView.modifyLoginPasswordSuccess(message)
    }

    override fun modifyLoginPasswordFailed(message: String?) {
        modifyLoginPasswordActivityView.modifyLoginPasswordFailed(message)
    }

    override fun requestSmsSuccess(message: String?) {
        modifyLoginPasswordActivityView.requestSmsSuccess(message)
    }

    override fun requestSmsFailed(message: String?) {
        modifyLoginPasswordActivityView.requestSmsFailed(message)
    }

    override fun showLoading() {
        modifyLoginPasswordActivityView.showLoading()
    }

    override fun hideLoading() {
        modifyLoginPasswordActivityView.hideLoading()
    }
}
