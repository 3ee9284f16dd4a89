/*
 * Sends the order screen's delete and renew actions to CommonOrderModelImpl and hands the model's
 * replies back to commonOrderView. The presenter passes itself to the model as the listener. The
 * model's success, failure and loading callbacks therefore land here and go to the view unchanged.
 * Between calls it keeps nothing but the view and model references.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RenewOrderBean
import com.jaldalio.cleanuser.mvp.m.activity.order.CommonOrderModel
import com.jaldalio.cleanuser.mvp.m.activity.order.CommonOrderModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.CommonOrderView

class CommonOrderPresenterImpl(
    //对外通信的接口
    private val commonOrderView: CommonOrderView
) : CommonOrderPresenter, CommonOrderPresenter.OnCommonOrderListener {

    //持有交流的接口引用
    private var mCommonOrderModel: CommonOrderModel = CommonOrderModelImpl()

    /**
     * The model gets this presenter as its listener so it can report back through the callbacks
     * below.
     */
    override fun deleteOrder(orderNo: String) {
        mCommonOrderModel.deleteOrder(this, orderNo)
    }

    override fun renewOrder(orderNo: String) {
        mCommonOrderModel.renewOrder(this, orderNo)
    }

    override fun renewOrderSuccess(result: BaseModel<RenewOrderBean>) {
        commonOrderView.renewOrderSuccess(result)
    }

    /**
     * message may be null, and it is passed to the view as it is.
     */
    override fun renewOrderFailed(message: String?) {
        commonOrderView.renewOrderFailed(message)
    }

    override fun deleteOrderSuccess(message: String?) {
        commonOrderView.deleteOrderSuccess(message)
    }

    override fun deleteOrderFailed(message: String?) {
        commonOrderView.deleteOrderFailed(message)
    }

    override fun showLoading() {
        commonOrderView.showLoading()
    }

    override fun hideLoading() {
        commonOrderView.hideLoading()
    }
}
