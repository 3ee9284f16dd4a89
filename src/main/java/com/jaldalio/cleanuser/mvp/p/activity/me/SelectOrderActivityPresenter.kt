/*
 * Declares the order-list request for a user and the callbacks through which its result, failure
 * and loading state come back.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean

interface SelectOrderActivityPresenter {
    fun getSelectOrderList(userId: String)

    interface OnSelectOrderListListener {
        fun getSelectOrderListSuccess(result: BaseModel<List<OrderBean>>)
        fun getSelectOrderListFailed(message:String?)
        fun showLoading()
        fun hideLoading()
    }
}
