/*
 * Sits between SelectServiceDateActivityView and SelectServiceDateActivityModelImpl. A request for
 * a cleaner's dates goes to the model with this presenter as its listener, and the model's answers
 * come back through the overrides below, which pass the result, the failure message and the
 * loading state to the view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.activity.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceDateBean
import com.jaldalio.cleanuser.mvp.m.activity.clean.SelectServiceDateActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.clean.SelectServiceDateActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.clean.SelectServiceDateActivityView

/**
 * Forwards the model's results and loading calls to the view.
 */
class SelectServiceDateActivityPresenterImpl(private val selectServiceDateActivityView: SelectServiceDateActivityView) : SelectServiceDateActivityPresenter,
    SelectServiceDateActivityPresenter.OnSelectServiceDateListener {

    /**
     * Made together with the presenter, so each screen gets its own model.
     */
    private val mSelectServiceDateActivityModel: SelectServiceDateActivityModel = SelectServiceDateActivityModelImpl()

    override fun getSelectServiceDate(userId: String, date: String, cleanerId: String) {
        // Giving itself as the listener makes the model's callbacks land in this class.
        mSelectServiceDateActivityModel.getSelectServiceDate(this, userId, date, cleanerId)
    }

    override fun getSelectServiceDateSuccess(result: BaseModel<SelectServiceDateBean>) {
        selectServiceDateActivityView.getSelectServiceDateSuccess(result)
    }

    override fun getSelectServiceDateFailed(message: String?) {
        selectServiceDateActivityView.getSelectServiceDateFailed(message)
    }

    override fun showLoading() {
        selectServiceDateActivityView.showLoading()
    }

    override fun hideLoading() {
        selectServiceDateActivityView.hideLoading()
    }
}
