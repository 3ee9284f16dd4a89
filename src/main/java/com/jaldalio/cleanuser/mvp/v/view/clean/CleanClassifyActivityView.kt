/*
 * Screen contract for a clean product list: exposes type, code and coordinates, toggles loading,
 * and receives the wrapped list or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean

interface CleanClassifyActivityView {
    fun showLoading()
    fun hideLoading()
    fun getCleanProductListSuccess(result: BaseModel<List<CleanProductBean>>)
    fun getCleanProductListFailed(message: String?)
    val type: Int
    val code: String
    val longitude: Double
    val latitude: Double
}
