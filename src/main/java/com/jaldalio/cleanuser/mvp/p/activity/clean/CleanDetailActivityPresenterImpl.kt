/*
 * Sits between CleanDetailActivityView and CleanDetailActivityModelImpl. getCleanDetail hands the
 * product id to the model with this presenter as the listener, and the model's success, failure
 * and loading calls come back through the overrides below, which pass them to the view as they
 * are.
 */
package com.jaldalio.cleanuser.mvp.p.activity.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanDetailBean
import com.jaldalio.cleanuser.mvp.m.activity.clean.CleanDetailActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.clean.CleanDetailActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.clean.CleanDetailActivityView

/**
 * Forwards the model's results and loading calls to the view.
 */
class CleanDetailActivityPresenterImpl(private val cleanDetailActivityView: CleanDetailActivityView) : CleanDetailActivityPresenter,
    CleanDetailActivityPresenter.OnCleanDetailListener {

    private val mCleanDetailActivityModel: CleanDetailActivityModel = CleanDetailActivityModelImpl()

    override fun getCleanDetail(productId: String) {
        // Giving itself as the listener routes the model's answers back into this class.
        mCleanDetailActivityModel.getCleanDetail(this, productId)
    }

    override fun getCleanDetailSuccess(result: BaseModel<CleanDetailBean>) {
        cleanDetailActivityView.getCleanDetailSuccess(result)
    }

    override fun getCleanDetailFailed(message: String?) {
        cleanDetailActivityView.getCleanDetailFailed(message)
    }

    override fun showLoading() {
        cleanDetailActivityView.showLoading()
    }

    override fun hideLoading() {
        cleanDetailActivityView.hideLoading()
    }
}
