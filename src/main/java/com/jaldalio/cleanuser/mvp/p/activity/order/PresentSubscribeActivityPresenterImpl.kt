/*
 * Connects the present-subscribe screen to PresentSubscribeActivityModelImpl. A request goes to
 * the model with this presenter as the listener, and each callback the model raises passes
 * straight to presentSubscribeActivityView. No result is cached, so each call to
 * getPresentSubscribeInfo starts a new model request.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PresentSubscribeBean
import com.jaldalio.cleanuser.mvp.m.activity.order.PresentSubscribeActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.PresentSubscribeActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.PresentSubscribeActivityView

class PresentSubscribeActivityPresenterImpl(
    //对外通信的接口
    private val presentSubscribeActivityView: PresentSubscribeActivityView
) : PresentSubscribeActivityPresenter, PresentSubscribeActivityPresenter.OnPresentSubscribeInfoListener {

    //持有交流的接口引用
    private val mPresentSubscribeActivityModel: PresentSubscribeActivityModel =
        PresentSubscribeActivityModelImpl()

    /**
     * The view never talks to the model directly; results return through the listener methods
     * below.
     */
    override fun getPresentSubscribeInfo(orderNo: String) {
        mPresentSubscribeActivityModel.getPresentSubscribeInfo(this, orderNo)
    }

    override fun getPresentSubscribeInfoSuccess(result: BaseModel<PresentSubscribeBean>) {
        presentSubscribeActivityView.getPresentSubscribeInfoSuccess(result)
    }

    override fun getPresentSubscribeInfoFailed(message: String?) {
        presentSubscribeActivityView.getPresentSubscribeInfoFailed(message)
    }

    override fun showLoading() {
        presentSubscribeActivityView.showLoading()
    }

    override fun hideLoading() {
        presentSubscribeActivityView.hideLoading()
    }
}
