/*
 * Bridges a payment view and its model. Calls from the view go to the model with this presenter
 * passed as listener, and each listener callback is passed straight to the view with the same
 * argument. The presenter keeps no state beyond its two references, so it adds no ordering,
 * filtering or retry of its own.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.WeChatPayBean
import com.jaldalio.cleanuser.mvp.m.activity.common.CommonPaymentModel
import com.jaldalio.cleanuser.mvp.m.activity.common.CommonPaymentModelImpl
import com.jaldalio.cleanuser.mvp.v.view.common.CommonPaymentView

import okhttp3.RequestBody

class CommonPaymentPresenterImpl(
    private val commonPaymentView: CommonPaymentView
) : CommonPaymentPresenter, CommonPaymentPresenter.OnPaymentListener {

    /**
     * Built here rather than injected, so each presenter creates and owns its own model instance.
     */
    private val mCommonPaymentModel: CommonPaymentModel = CommonPaymentModelImpl()

    override fun aliPayment(body: RequestBody) {
        mCommonPaymentModel.aliPayment(this, body)
    }

    override fun weChatPayment(body: RequestBody) {
        mCommonPaymentModel.weChatPayment(this, body)
    }

    override fun aliPaymentSuccess(result: BaseModel<String>) {
        commonPaymentView.aliPaymentSuccess(result)
    }

    override fun aliPaymentFailed(message: String?) {
        commonPaymentView.aliPaymentFailed(message)
    }

    override fun weChatPaymentSuccess(result: WeChatPayBean) {
        commonPaymentView.weChatPaymentSuccess(result)
    }

    override fun weChatPaymentFailed(message: String?) {
        commonPaymentView.weChatPaymentFailed(message)
    }

    override fun showLoading() {
        commonPaymentView.showLoading()
    }

    override fun hideLoading() {
        commonPaymentView.hideLoading()
    }
}
