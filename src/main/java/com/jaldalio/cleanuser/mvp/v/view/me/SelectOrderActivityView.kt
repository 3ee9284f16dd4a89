/*
 * Order selection contract: supplies getUserId_2, and receives a wrapped OrderBean list or a
 * nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean

interface SelectOrderActivityView {
    fun showLoading()
    fun hideLoading()
    fun getSelectOrderListSuccess(result: BaseModel<List<OrderBean>>)
    fun getSelectOrderListFailed(message: String?)
    fun getUserId_2(): String
}
