/*
 * Sits between CleanClassifyActivityView and CleanClassifyActivityModelImpl. A product list
 * request goes to the model with this presenter as its listener, and each answer from the model
 * comes back through the overrides below, which pass the result, the failure message or the
 * loading state to the view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.activity.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean
import com.jaldalio.cleanuser.mvp.m.activity.clean.CleanClassifyActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.clean.CleanClassifyActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.clean.CleanClassifyActivityView

/**
 * Forwards the model's results and loading calls to the view.
 */
class CleanClassifyActivityPresenterImpl(private val cleanClassifyActivityView: CleanClassifyActivityView) : CleanClassifyActivityPresenter,
    CleanClassifyActivityPresenter.OnCleanProductListListener {

    /**
     * Made together with the presenter, so each presenter has its own model.
     */
    private val mCleanClassifyActivityModel: CleanClassifyActivityModel = CleanClassifyActivityModelImpl()

    override fun getCleanProductList(code: String, type: Int, longitude: Double, latitude: Double) {
        // Passes itself as the listener; this is how the answers reach the view.
        mCleanClassifyActivityModel.getCleanProductList(this, code, type, longitude, latitude)
    }

    override fun getCleanProductListSuccess(result: BaseModel<List<CleanProductBean>>) {
        cleanClassifyActivityView.getCleanProductListSuccess(result)
    }

    override fun getCleanProductListFailed(message: String?) {
        cleanClassifyActivityView.getCleanProductListFailed(message)
    }

    override fun showLoading() {
        cleanClassifyActivityView.showLoading()
    }

    override fun hideLoading() {
        cleanClassifyActivityView.hideLoading()
    }
}
