/*
 * Fetches the city list through a model created with the presenter and hands the results to
 * CitySelectActivityView. getCityList passes only this object to the model, which reports back
 * through the callbacks. Each callback forwards its argument unchanged and adds nothing. The
 * presenter holds no request parameters, so every call to getCityList goes straight on to the
 * model with nothing cached.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OpenCityBean
import com.jaldalio.cleanuser.mvp.m.activity.me.CitySelectActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.CitySelectActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.CitySelectActivityView

/**
 * 城市选择Presenter
 */
public class CitySelectActivityPresenterImpl(private val citySelectActivityView: CitySelectActivityView) : CitySelectActivityPresenter,
        CitySelectActivityPresenter.OnCitySelectListener {
    /**
     * 城市选择Model层
     */
    private val mCitySelectActivityModel: CitySelectActivityModel = CitySelectActivityModelImpl()

    /**
     * 获取城市列表
     */
    override fun getCityList() {
        mCitySelectActivityModel.getCityList(this)
    }

    /**
     * 获取城市列表回调
     */
    override fun getCitySelectSuccess(result: BaseModel<List<OpenCityBean>>) {
        citySelectActivityView.getCityListSuccess(result)
    }

    override fun getCitySelectFailed(message: String?) {
        // Failure goes to the view's getCityListFailed and success goes to
        // getCityListSuccess; keep both names matched to the view.
        citySelectActivityView.getCityListFailed(message)
    }

    override fun showLoading() {
        citySelectActivityView.showLoading()
    }

    override fun hideLoading() {
        citySelectActivityView.hideLoading()
    }
}
