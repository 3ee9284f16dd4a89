/*
 * Sends a confirm request to ConfirmOrderModelImpl with itself as the listener, then passes each
 * callback it receives straight to confirmOrderView. A new model is built for each presenter
 * instance.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.mvp.m.activity.order.ConfirmOrderModel
import com.jaldalio.cleanuser.mvp.m.activity.order.ConfirmOrderModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.ConfirmOrderView

class ConfirmOrderPresenterImpl(
    //对外通信的接口
    private val confirmOrderView: ConfirmOrderView
) : ConfirmOrderPresenter, ConfirmOrderPresenter.OnConfirmOrderListener {

    //持有交流的接口引用
    private var mConfirmOrderModel: ConfirmOrderModel = ConfirmOrderModelImpl()

    /**
     * orderNo is not checked here, so an empty value reaches the model as it is.
     */
    override fun confirmOrder(orderNo: String) {
        mConfirmOrderModel.confirmOrder(this, orderNo)
    }

    override fun confirmOrderSuccess(message: String?) {
        confirmOrderView.confirmOrderSuccess(message)
    }

    override fun confirmOrderFailed(message: String?) {
        confirmOrderView.confirmOrderFailed(message)
    }

    override fun showLoading() {
        confirmOrderView.showLoading()
    }

    override fun hideLoading() {
        confirmOrderView.hideLoading()
    }
}
