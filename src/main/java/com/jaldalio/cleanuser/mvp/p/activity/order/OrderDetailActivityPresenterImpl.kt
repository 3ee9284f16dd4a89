/*
 * Fetches one order's details by passing orderNo and itself to OrderDetailActivityModelImpl. It
 * then relays the model's loading, success and failure callbacks to orderDetailActivityView
 * without changing them. The presenter holds no data of its own between requests.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderDetail
import com.jaldalio.cleanuser.mvp.m.activity.order.OrderDetailActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.OrderDetailActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.OrderDetailActivityView

class OrderDetailActivityPresenterImpl(
    //对外通信的接口
    private val orderDetailActivityView: OrderDetailActivityView
) : OrderDetailActivityPresenter, OrderDetailActivityPresenter.OnOrderDetailListener {

    //持有交流的接口引用
    private var mOrderDetailActivityModel: OrderDetailActivityModel = OrderDetailActivityModelImpl()

    /**
     * Hands the request to the model's getOrderDetailList with this presenter as the listener for
     * the callbacks below.
     */
    override fun getOrderDetail(orderNo: String) {
        mOrderDetailActivityModel.getOrderDetailList(this, orderNo)
    }


    override fun getOrderDetailSuccess(result: BaseModel<OrderDetail>) {
        orderDetailActivityView.getOrderDetailSuccess(result)
    }

    override fun getOrderDetailFailed(message: String?) {
        orderDetailActivityView.getOrderDetailFailed(message)
    }

    override fun showLoading() {
        orderDetailActivityView.showLoading()
    }

    override fun hideLoading() {
        orderDetailActivityView.hideLoading()
    }
}
