/*
 * Contract for confirming an order by its number, with a message reported on success or failure.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

interface ConfirmOrderView {

    fun getOrderNo():String

    fun confirmOrderSuccess(message:String?)

    fun confirmOrderFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
