/*
 * Declares the request for an order's TailAfterOrderBean list by order number and the listener
 * that reports loading state, the wrapped list or an error message that may be null.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.TailAfterOrderBean

interface TailAfterOrderActivityPresenter {
    fun getTailAfterOrderList(orderNo: String)


    interface OnTailAfterOrderListListener {
        fun showLoading()
        fun hideLoading()
        fun getTailAfterOrderListSuccess(result: BaseModel<List<TailAfterOrderBean>>)

        fun getTailAfterOrderListFailed(message: String?)
    }
}
