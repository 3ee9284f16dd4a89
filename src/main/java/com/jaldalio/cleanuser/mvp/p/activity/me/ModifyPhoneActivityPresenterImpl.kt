/*
 * Relays phone-number change and SMS-code requests from the screen to a model, and passes the
 * model's outcomes back to the view. The presenter hands itself to the model as the listener, so
 * each success, failure and loading callback the model fires is forwarded unchanged to the view
 * given at construction.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.mvp.m.activity.me.ModifyPhoneActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.ModifyPhoneActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyPhoneActivityView

import okhttp3.RequestBody

class ModifyPhoneActivityPresenterImpl(private val modifyPhoneActivityView: ModifyPhoneActivityView) : ModifyPhoneActivityPresenter, ModifyPhoneActivityPresenter.OnModifyPhoneListener {
    override fun modifyPhone(userId: String, body: RequestBody) {
        // Passes itself as the listener, so the model reports this request's result through the
        // callbacks below.
        mModifyPhoneActivityModel.modifyPhone(this, userId, body)
    }

    override fun requestSms(body: RequestBody) {
        mModifyPhoneActivityModel.requestSms(this, body)
    }

    override fun modifyPhoneSuccess(message: String?) {
        modifyPhoneActivityView.modifyPhoneSuccess(message)
    }

    override fun modifyPhoneFailed(message: String?) {
        modifyPhoneActivityView.modifyPhoneFailed(message)
    }

    override fun requestSmsSuccess(message: String?) {
        modifyPhoneActivityView.requestSmsSuccess(message)
    }

    override fun requestSmsFailed(message: String?) {
        modifyPhoneActivityView.requestSmsFailed(message)
    }

    override fun showLoading() {
        modifyPhoneActivityView.showLoading()
    }

    override fun hideLoading() {
        modifyPhoneActivityView.hideLoading()
    }


    /**
     * Declared last but set during construction, so it is ready before any method can run.
     */
    private val mModifyPhoneActivityModel: ModifyPhoneActivityModel = ModifyPhoneActivityModelImpl()
}
