/*
 * Loads the detail for an order number through a model created with the presenter, which passes
 * itself as the listener. The model's success result, failure message and loading calls are each
 * forwarded to the view unchanged. This class does no checking of the BaseModel contents.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CheckCleanDetailBean
import com.jaldalio.cleanuser.mvp.m.activity.order.CheckCleanDetailActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.CheckCleanDetailActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.CheckCleanDetailActivityView

class CheckCleanDetailActivityPresenterImpl(private val checkCleanDetailActivityView: CheckCleanDetailActivityView) : CheckCleanDetailActivityPresenter,
    CheckCleanDetailActivityPresenter.OnCheckCleanDetailListener {

    private val mCheckCleanDetailActivityModel: CheckCleanDetailActivityModel = CheckCleanDetailActivityModelImpl()

    override fun getCheckCleanDetail(orderNo: String) {
        // The order number is the only input this request takes.
        mCheckCleanDetailActivityModel.getCheckCleanDetail(this, orderNo)
    }

    override fun getCheckCleanDetailSuccess(result: BaseModel<CheckCleanDetailBean>) {
        checkCleanDetailActivityView.getCheckCleanDetailSuccess(result)
    }

    override fun getCheckCleanDetailFailed(message: String?) {
        checkCleanDetailActivityView.getCheckCleanDetailFailed(message)
    }

    override fun showLoading() {
        checkCleanDetailActivityView.showLoading()
    }

    override fun hideLoading() {
        checkCleanDetailActivityView.hideLoading()
    }

}
