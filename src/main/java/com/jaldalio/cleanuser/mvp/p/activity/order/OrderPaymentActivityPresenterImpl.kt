/*
 * Loads payment info for an order: getOrderPaymentInfo hands userId, orderNo and this presenter to
 * OrderPaymentActivityModelImpl. Each callback from the model is forwarded one-to-one to
 * orderPaymentActivityView. The model reference is a val, fixed when the presenter is built.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PayOrderBean
import com.jaldalio.cleanuser.mvp.m.activity.order.OrderPaymentActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.OrderPaymentActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.OrderPaymentActivityView

class OrderPaymentActivityPresenterImpl(
    //对外通信的接口
    private val orderPaymentActivityView: OrderPaymentActivityView
) : OrderPaymentActivityPresenter, OrderPaymentActivityPresenter.OnOrderPaymentListener {

    //持有交流的接口引用
    private val mOrderPaymentActivityModel: OrderPaymentActivityModel =
        OrderPaymentActivityModelImpl()

    /**
     * Argument order matters: the model takes the listener first, then userId, then orderNo. Both
     * IDs are Strings, so swapping them would still compile but send the wrong values.
     */
    override fun getOrderPaymentInfo(userId: String, orderNo: String) {
        mOrderPaymentActivityModel.getOrderPayment(this, userId, orderNo)
    }

    override fun getOrderPaymentInfoSuccess(result: BaseModel<PayOrderBean>) {
        orderPaymentActivityView.getOrderPaymentInfoSuccess(result)
    }

    override fun getOrderPaymentInfoFailed(message: String?) {
        orderPaymentActivityView.getOrderPaymentInfoFailed(message)
    }

    override fun showLoading() {
        orderPaymentActivityView.showLoading()
    }

    override fun hideLoading() {
        orderPaymentActivityView.hideLoading()
    }
}
