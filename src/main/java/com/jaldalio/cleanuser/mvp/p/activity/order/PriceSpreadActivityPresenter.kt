/*
 * Declares two price-spread operations on an order: creating one from a ready-made OkHttp
 * RequestBody and reading the current one. Each has its own success and failure callbacks, and the
 * loading callbacks are shared.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PriceSpreadBean

import okhttp3.RequestBody

interface PriceSpreadActivityPresenter {
    fun createPriceSpread(orderId: String, body: RequestBody)
    fun getPriceSpread(orderId: String)


    interface OnPriceSpreadListener {
        fun showLoading()
        fun hideLoading()
        fun createPriceSpreadSuccess(result: BaseModel<String>)
        fun createPriceSpreadFailed(message: String?)
        fun getPriceSpreadSuccess(result: BaseModel<PriceSpreadBean>)
        fun getPriceSpreadFailed(message: String?)
    }
}
