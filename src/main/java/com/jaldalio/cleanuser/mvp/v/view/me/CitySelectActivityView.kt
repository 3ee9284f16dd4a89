/*
 * City list contract with no inputs: toggles loading, and receives a wrapped OpenCityBean list or
 * a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OpenCityBean

interface CitySelectActivityView {
    fun showLoading()
    fun hideLoading()
    fun getCityListSuccess(result: BaseModel<List<OpenCityBean>>)
    fun getCityListFailed(message: String?)
}
