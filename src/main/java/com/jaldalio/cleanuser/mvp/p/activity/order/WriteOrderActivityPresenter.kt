/*
 * Declares the order-writing presenter contract. One call submits a prepared request body as a new
 * order for a user, another loads WriteOrderInfoBean for a user, cleaner and product, and the
 * nested listener reports each outcome.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.WriteOrderInfoBean
import okhttp3.RequestBody

interface WriteOrderActivityPresenter {
    fun createOrder(userId: String, body: RequestBody)
    fun getWriteOrderInfo(userId: String, cleanerId: String, productId: String)

    interface OnWriteOrderListener {
        fun createOrderSuccess(result: BaseModel<String>)
        fun createOrderFailed(message: String?)
        fun getWriteOrderInfoSuccess(result: BaseModel<WriteOrderInfoBean>)
        fun getWriteOrderInfoFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
