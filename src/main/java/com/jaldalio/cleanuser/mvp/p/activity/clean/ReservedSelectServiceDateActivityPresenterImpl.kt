/*
 * Sits between ReservedSelectServiceDateActivityView and
 * ReservedSelectServiceDateActivityModelImpl. A date request goes to the model with this presenter
 * as its listener; the model answers through the overrides below, which pass the result, the
 * failure message and the loading state straight to the view. Unlike the cleaner-specific date
 * picker, no cleaner id is sent.
 */
package com.jaldalio.cleanuser.mvp.p.activity.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceDateBean
import com.jaldalio.cleanuser.mvp.m.activity.clean.ReservedSelectServiceDateActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.clean.ReservedSelectServiceDateActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.clean.ReservedSelectServiceDateActivityView

/**
 * Forwards the model's results and loading calls to the view.
 */
class ReservedSelectServiceDateActivityPresenterImpl(private val reservedSelectServiceDateActivityView: ReservedSelectServiceDateActivityView) : ReservedSelectServiceDateActivityPresenter,
    ReservedSelectServiceDateActivityPresenter.OnReservedSelectServiceDateListener {

    /**
     * Made together with the presenter, so each screen gets its own model.
     */
    private val mReservedSelectServiceDateActivityModel: ReservedSelectServiceDateActivityModel = ReservedSelectServiceDateActivityModelImpl()

    override fun getSelectServiceDate(userId: String, date: String) {
        // Giving itself as the listener makes the model's callbacks land in the overrides below.
        mReservedSelectServiceDateActivityModel.getSelectServiceDate(this, userId, date)
    }

    override fun getSelectServiceDateSuccess(result: BaseModel<SelectServiceDateBean>) {
        reservedSelectServiceDateActivityView.getSelectServiceDateSuccess(result)
    }

    override fun getSelectServiceDateFailed(message: String?) {
        reservedSelectServiceDateActivityView.getSelectServiceDateFailed(message)
    }

    override fun showLoading() {
        reservedSelectServiceDateActivityView.showLoading()
    }

    override fun hideLoading() {
        reservedSelectServiceDateActivityView.hideLoading()
    }
}
