/*
 * Requests the service-project list for a cleanId through a model and relays the outcome to the
 * view. Passing itself as the listener lets the model's success, failure and loading callbacks
 * reach the view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceProjectBean
import com.jaldalio.cleanuser.mvp.m.activity.me.SelectServiceProjectActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.SelectServiceProjectActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.SelectServiceProjectActivityView

class SelectServiceProjectActivityPresenterImpl(private val selectServiceProjectActivityView: SelectServiceProjectActivityView) : SelectServiceProjectActivityPresenter, SelectServiceProjectActivityPresenter.OnSelectServiceProjectListener {

    private val mSelectServiceProjectActivityModel: SelectServiceProjectActivityModel = SelectServiceProjectActivityModelImpl()


    override fun getSelectServiceProjectList(cleanId: String) {
        // The presenter itself receives the model's reply, so no separate listener object is kept.
        mSelectServiceProjectActivityModel.getSelectServiceProjectList(this, cleanId)
    }

    override fun getSelectServiceProjectListSuccess(result: BaseModel<List<SelectServiceProjectBean>>) {
        selectServiceProjectActivityView.getSelectServiceProjectListSuccess(result)
    }

    override fun getSelectServiceProjectListFailed(message: String?) {
        // The view's method here is getSelectServiceProjectFailed, without List, so renaming
        // either side means updating this call.
        selectServiceProjectActivityView.getSelectServiceProjectFailed(message)
    }

    override fun showLoading() {
        selectServiceProjectActivityView.showLoading()
    }

    override fun hideLoading() {
        selectServiceProjectActivityView.hideLoading()
    }
}
