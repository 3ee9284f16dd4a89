/*
 * Declares the city-list contract: getCityList takes no arguments, and the listener receives a
 * wrapped list of cities, a nullable failure message, or loading toggles.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OpenCityBean

/**
 * 城市选择Presenter
 */
public interface CitySelectActivityPresenter {
    /**
     * 获取城市列表
     */
    fun getCityList()

    /**
     * 城市选择回调
     */
    public interface OnCitySelectListener {

        fun getCitySelectSuccess(result: BaseModel<List<OpenCityBean>>)

        fun getCitySelectFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
