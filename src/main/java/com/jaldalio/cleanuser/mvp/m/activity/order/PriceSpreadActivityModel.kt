/*
 * Declares the two price-spread operations for an order, creating and fetching, and both report
 * through the presenter's OnPriceSpreadListener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.PriceSpreadActivityPresenter

import okhttp3.RequestBody

interface PriceSpreadActivityModel {

    /**
     * The RequestBody is built by the caller and sent unchanged.
     */
    fun createPriceSpread(onPriceSpreadListener: PriceSpreadActivityPresenter.OnPriceSpreadListener, orderId: String, body: RequestBody)

    fun getPriceSpread(onPriceSpreadListener: PriceSpreadActivityPresenter.OnPriceSpreadListener, orderId: String)
}
