package com.jaldalio.cleanuser.mvp.p.activity.specialService

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean

/**
 * Contract for loading the special-service product list by code, type, coordinates and
 * specialType. Its listener returns the CleanProductBean list or a nullable failure message.
 */
interface SpecialServiceActivityPresenter {
    fun getCleanProductList(code: String, type: Int, longitude: Double, latitude: Double,specialType :String)

    interface OnSpecialServiceListListener {
        fun getSpecialServiceSuccess(result: BaseModel<List<CleanProductBean>>)
        fun getSpecialServiceFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
