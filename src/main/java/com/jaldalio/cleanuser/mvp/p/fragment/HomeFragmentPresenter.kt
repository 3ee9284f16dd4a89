/*
 * Contract for fetching HomeBean data for a city and position, with listener callbacks for the
 * result, a nullable failure message and loading state.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.HomeBean

interface HomeFragmentPresenter {
    fun getHomeInfo(city: String, longitude: Double, latitude: Double)

    interface OnHomeInfoListener {
        fun getHomeInfoSuccess(result: BaseModel<HomeBean>)
        fun getHomeInfoFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
