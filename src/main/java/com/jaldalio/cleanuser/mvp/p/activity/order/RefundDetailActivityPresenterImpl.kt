/*
 * Fetches refund details by handing userId, orderId and this presenter to
 * RefundDetailActivityModelImpl. It then relays the loading, success and failure callbacks
 * unchanged to refundDetailActivityView. The model is a val created with the presenter and is
 * never replaced.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RefundDetailBean
import com.jaldalio.cleanuser.mvp.m.activity.order.RefundDetailActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.RefundDetailActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.RefundDetailActivityView

class RefundDetailActivityPresenterImpl(
    //对外通信的接口
    private val refundDetailActivityView: RefundDetailActivityView
) : RefundDetailActivityPresenter, RefundDetailActivityPresenter.OnRefundDetailListener {

    //持有交流的接口引用
    private val mRefundDetailActivityModel: RefundDetailActivityModel =
        RefundDetailActivityModelImpl()

    /**
     * userId comes before orderId here and in the model call. Both are Strings, so swapping them
     * would compile without warning.
     */
    override fun getRefundDetail(userId: String, orderId: String) {
        mRefundDetailActivityModel.getRefundDetail(this, userId, orderId)
    }

    override fun getRefundDetailSuccess(result: BaseModel<RefundDetailBean>) {
        refundDetailActivityView.getRefundDetailSuccess(result)
    }

    override fun getRefundDetailFailed(message: String?) {
        refundDetailActivityView.getRefundDetailFailed(message)
    }

    override fun showLoading() {
        refundDetailActivityView.showLoading()
    }

    override fun hideLoading() {
        refundDetailActivityView.hideLoading()
    }
}
