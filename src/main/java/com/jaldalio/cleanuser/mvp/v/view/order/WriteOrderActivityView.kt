/*
 * Contract for an order form with two exchanges: user, product and cleaner ids fetch
 * WriteOrderInfoBean form data, and the request body creates the order with a string result; each
 * exchange has its own failure callback.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.WriteOrderInfoBean

import okhttp3.RequestBody

interface WriteOrderActivityView {

    fun getUserId_2():String

    fun getProductId():String

    fun getCleanerId():String

    fun getWriteOrderSuccess(result: BaseModel<WriteOrderInfoBean>)

    fun getWriteOrderFailed(message:String?)

    fun getBody(): RequestBody

    fun createOrderSuccess(result: BaseModel<String>)

    fun createOrderFailed(message: String?)

    fun showLoading()

    fun hideLoading()
}
