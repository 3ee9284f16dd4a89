/*
 * Relays order-list requests to a model created here, with this presenter as the listener. Each
 * result, failure message and loading signal from the model goes to the view as is.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.mvp.m.fragment.OrderFragmentModel
import com.jaldalio.cleanuser.mvp.m.fragment.OrderFragmentModelImpl
import com.jaldalio.cleanuser.mvp.v.view.fragment.OrderFragmentView

class OrderFragmentPresenterImpl(
    private val orderFragmentView: OrderFragmentView
) : OrderFragmentPresenter, OrderFragmentPresenter.OnOrderInfoListener {
    private val mOrderFragmentModel: OrderFragmentModel = OrderFragmentModelImpl()

    override fun getOrderList(userId: String, status: Int, lastId: String) {
        // lastId is a String here, unlike the Int lastId of the clean list, so callers cannot pass
        // one list's value to the other without converting it.
        mOrderFragmentModel.getOrderList(this, userId, status, lastId)
    }

    override fun getOrderListSuccess(result: BaseModel<List<OrderBean>>) {
        orderFragmentView.getOrderListSuccess(result)
    }

    override fun getOrderListFailed(message: String?) {
        orderFragmentView.getOrderListFailed(message)
    }

    override fun showLoading() {
        orderFragmentView.showLoading()
    }

    override fun hideLoading() {
        orderFragmentView.hideLoading()
    }
}
