/*
 * Order list contract: supplies a user id, a string last id and an integer status, then receives a
 * wrapped OrderBean list or an error.
 */
package com.jaldalio.cleanuser.mvp.v.view.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean

interface OrderFragmentView {
    fun showLoading()
    fun hideLoading()
    fun getOrderListSuccess(result: BaseModel<List<OrderBean>>)
    fun getOrderListFailed(message: String?)
    fun getUserId(): String
    fun getLastId(): String
    fun getStatus(): Int
}
