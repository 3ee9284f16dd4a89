/*
 * Map clean list contract: supplies an integer clean type and coordinates, then receives a wrapped
 * list of CleanBean or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanBean

interface CommonAMapFragmentView {
    fun showLoading()
    fun hideLoading()
    fun getAMapCleanListSuccess(result: BaseModel<List<CleanBean>>)
    fun getAMapCleanListFailed(message: String?)
    fun getCleanType(): Int
    fun getLongitude(): Double
    fun getLatitude(): Double
}
