/*
 * Contract for the clean-category screen: the presenter asks for products by code, type and
 * location, and its listener gets the list or a failure message, plus loading start and end.
 */
package com.jaldalio.cleanuser.mvp.p.activity.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean

interface CleanClassifyActivityPresenter {

    fun getCleanProductList(code: String, type: Int, longitude: Double, latitude: Double)

    interface OnCleanProductListListener {

        fun getCleanProductListSuccess(result: BaseModel<List<CleanProductBean>>)

        fun getCleanProductListFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
