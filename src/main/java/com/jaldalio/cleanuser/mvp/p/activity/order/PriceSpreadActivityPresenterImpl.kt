/*
 * Routes price-spread creation and lookup for an order through PriceSpreadActivityModelImpl and
 * forwards the results to priceSpreadActivityView. Both requests use this presenter as their one
 * listener. The create and get results are told apart only by which method is called, while
 * showLoading and hideLoading serve both.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PriceSpreadBean
import com.jaldalio.cleanuser.mvp.m.activity.order.PriceSpreadActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.PriceSpreadActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.PriceSpreadActivityView

import okhttp3.RequestBody

class PriceSpreadActivityPresenterImpl(
    //对外通信的接口
    private val priceSpreadActivityView: PriceSpreadActivityView
) : PriceSpreadActivityPresenter, PriceSpreadActivityPresenter.OnPriceSpreadListener {

    //持有交流的接口引用
    private val mPriceSpreadActivityModel: PriceSpreadActivityModel = PriceSpreadActivityModelImpl()

    /**
     * The caller builds body, and it is passed on untouched; the presenter neither reads nor
     * encodes it.
     */
    override fun createPriceSpread(orderId: String, body: RequestBody) {
        mPriceSpreadActivityModel.createPriceSpread(this, orderId, body)
    }

    override fun getPriceSpread(orderId: String) {
        mPriceSpreadActivityModel.getPriceSpread(this, orderId)
    }

    /**
     * The create result carries a plain String payload, unlike the get result's PriceSpreadBean.
     */
    override fun createPriceSpreadSuccess(result: BaseModel<String>) {
        priceSpreadActivityView.createPriceSpreadSuccess(result)
    }

    override fun createPriceSpreadFailed(message: String?) {
        priceSpreadActivityView.createPriceSpreadFailed(message)
    }

    override fun getPriceSpreadSuccess(result: BaseModel<PriceSpreadBean>) {
        priceSpreadActivityView.getPriceSpreadSuccess(result)
    }

    override fun getPriceSpreadFailed(message: String?) {
        priceSpreadActivityView.getPriceSpreadFailed(message)
    }

    override fun showLoading() {
        priceSpreadActivityView.showLoading()
    }

    override fun hideLoading() {
        priceSpreadActivityView.hideLoading()
    }
}
