/*
 * Presents the order-writing screen by sending both requests to a model this class creates, with
 * the presenter itself as the listener. Every result or loading signal the model reports goes to
 * the view as received. Both requests share one showLoading and hideLoading pair, so the view
 * cannot tell which request a signal belongs to.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.WriteOrderInfoBean
import com.jaldalio.cleanuser.mvp.m.activity.order.WriteOrderActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.WriteOrderActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.WriteOrderActivityView
import okhttp3.RequestBody

class WriteOrderActivityPresenterImpl(
    private val writeOrderActivityView: WriteOrderActivityView
) : WriteOrderActivityPresenter, WriteOrderActivityPresenter.OnWriteOrderListener {
    private val mWriteOrderActivityModel: WriteOrderActivityModel = WriteOrderActivityModelImpl()

    override fun createOrder(userId: String, body: RequestBody) {
        // The RequestBody goes on exactly as the caller built it, and nothing here reads or checks
        // it.
        mWriteOrderActivityModel.createOrder(this, userId, body)
    }

    override fun getWriteOrderInfo(userId: String, cleanerId: String, productId: String) {
        mWriteOrderActivityModel.getWriteOrderInfo(this, userId, cleanerId, productId)
    }

    override fun createOrderSuccess(result: BaseModel<String>) {
        writeOrderActivityView.createOrderSuccess(result)
    }

    override fun createOrderFailed(message: String?) {
        writeOrderActivityView.createOrderFailed(message)
    }

    override fun getWriteOrderInfoSuccess(result: BaseModel<WriteOrderInfoBean>) {
        // Maps to the view's getWriteOrderSuccess, whose name drops Info, so renaming either side
        // must keep this pairing.
        writeOrderActivityView.getWriteOrderSuccess(result)
    }

    override fun getWriteOrderInfoFailed(message: String?) {
        writeOrderActivityView.getWriteOrderFailed(message)
    }

    override fun showLoading() {
        writeOrderActivityView.showLoading()
    }

    override fun hideLoading() {
        writeOrderActivityView.hideLoading()
    }
}
