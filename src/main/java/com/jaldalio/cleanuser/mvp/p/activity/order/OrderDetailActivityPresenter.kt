/*
 * Declares the order-detail fetch and the listener that reports loading state and either a wrapped
 * OrderDetail or an error message that may be null.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderDetail

interface OrderDetailActivityPresenter {
    fun getOrderDetail(orderNo: String)


    interface OnOrderDetailListener {
        fun showLoading()
        fun hideLoading()
        fun getOrderDetailSuccess(result: BaseModel<OrderDetail>)
        fun getOrderDetailFailed(message: String?)
    }
}
