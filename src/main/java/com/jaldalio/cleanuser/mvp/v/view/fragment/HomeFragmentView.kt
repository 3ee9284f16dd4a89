/*
 * Home screen contract: supplies user id, latitude, longitude and city, toggles loading, and
 * receives a wrapped HomeBean or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.HomeBean

interface HomeFragmentView {
    fun showLoading()
    fun hideLoading()
    fun getHomeInfoSuccess(result: BaseModel<HomeBean>)
    fun getHomeInfoFailed(message: String?)
    fun getUserId(): String
    fun getLatitude(): Double
    fun getLongitude(): Double
    fun getCity(): String
}
