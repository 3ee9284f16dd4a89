/*
 * Presents the special-service screen by handing list requests to a model it builds itself and
 * registering itself as that model's listener. Success, failure and loading callbacks from the
 * model reach the view without change, so this class does no filtering or empty-list handling.
 */
package com.jaldalio.cleanuser.mvp.p.activity.specialService

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean
import com.jaldalio.cleanuser.mvp.m.activity.specialService.SpecialServiceActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.specialService.SpecialServiceActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.specialService.SpecialServiceActivityView

class SpecialServiceActivityPresenterImpl(
    private val specialServiceActivityView: SpecialServiceActivityView
) : SpecialServiceActivityPresenter, SpecialServiceActivityPresenter.OnSpecialServiceListListener {
    private val mSpecialServiceActivityModel: SpecialServiceActivityModel = SpecialServiceActivityModelImpl()

    override fun getCleanProductList(code: String, type: Int, longitude: Double, latitude: Double ,specialType :String) {
        // The interface calls this getCleanProductList, but it calls the model's
        // getSpecialServiceList. All five arguments pass through in the same order.
        mSpecialServiceActivityModel.getSpecialServiceList(this, code, type, longitude, latitude,specialType)
    }

    override fun getSpecialServiceSuccess(result: BaseModel<List<CleanProductBean>>) {
        specialServiceActivityView.getSpecialServiceSuccess(result)
    }

    override fun getSpecialServiceFailed(message: String?) {
        specialServiceActivityView.getSpecialServiceFailed(message)
    }

    override fun showLoading() {
        specialServiceActivityView.showLoading()
    }

    override fun hideLoading() {
        specialServiceActivityView.hideLoading()
    }
}
