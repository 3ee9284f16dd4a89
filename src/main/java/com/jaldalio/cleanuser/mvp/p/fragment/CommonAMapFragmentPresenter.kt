/*
 * Contract for loading CleanBean entries near a longitude and latitude for an Int cleanType, with
 * listener callbacks for the outcome and loading state.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanBean

interface CommonAMapFragmentPresenter {
    fun getAMapCleanList(cleanType: Int, longitude: Double, latitude: Double)
    interface OnAMapCleanListListener {
        fun getAMapCleanListSuccess(result: BaseModel<List<CleanBean>>)
        fun getAMapCleanListFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
