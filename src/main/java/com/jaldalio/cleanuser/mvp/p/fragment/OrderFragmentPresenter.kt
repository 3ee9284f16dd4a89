/*
 * Contract for loading a user's OrderBean list by an Int status and a String lastId, with listener
 * callbacks for the outcome.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean

interface OrderFragmentPresenter {
    fun getOrderList(userId :String ,status :Int, lastId :String)

    interface OnOrderInfoListener {
        fun getOrderListSuccess(result: BaseModel<List<OrderBean>>)
        fun getOrderListFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
