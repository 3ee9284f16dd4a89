/*
 * Contract for a price spread screen with two exchanges: the order id fetches a PriceSpreadBean,
 * and the request body creates a price spread that returns a string result; each has its own
 * failure callback.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PriceSpreadBean

import okhttp3.RequestBody

interface PriceSpreadActivityView {

    fun getOrderId():String

    fun getPriceSpreadSuccess(result: BaseModel<PriceSpreadBean>)

    fun getPriceSpreadFailed(message:String?)

    fun getBody(): RequestBody

    fun createPriceSpreadSuccess(result: BaseModel<String>)

    fun createPriceSpreadFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
