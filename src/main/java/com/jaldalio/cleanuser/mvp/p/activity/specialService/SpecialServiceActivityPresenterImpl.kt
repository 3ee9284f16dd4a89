package com.jaldalio.cleanuser.mvp.p.activity.specialService

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean
import com.jaldalio.cleanuser.mvp.m.activity.specialService.SpecialServiceActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.specialService.SpecialServiceActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.specialService.SpecialServiceActivityView

/**
 * The field names use the CleanClassify prefix but hold the special-service view and model.
 */
class SpecialServiceActivityPresenterImpl(
    private val cleanClassifyActivityView: SpecialServiceActivityView
) : SpecialServiceActivityPresenter, SpecialServiceActivityPresenter.OnSpecialServiceListListener {
    private val mCleanClassifyActivityModel: SpecialServiceActivityModel = SpecialServiceActivityModelImpl()

    override fun getCleanProductList(code: String, type: Int, longitude: Double, latitude: Double ,specialType :String) {
        // Arguments go to getSpecialServiceList in the order received, with specialType last.
        // Results come back through the listener methods below.
        mCleanClassifyActivityModel.getSpecialServiceList(this, code, type, longitude, latitude,specialType)
    }

    override fun getSpecialServiceSuccess(result: BaseModel<List<CleanProductBean>>) {
        cleanClassifyActivityView.getSpecialServiceSuccess(result)
    }

    override fun getSpecialServiceFailed(message: String?) {
        cleanClassifyActivityView.getSpecialServiceFailed(message)
    }

    override fun showLoading() {
        cleanClassifyActivityView.showLoading()
    }

    override fun hideLoading() {
        cleanClassifyActivityView.hideLoading()
    }
}
