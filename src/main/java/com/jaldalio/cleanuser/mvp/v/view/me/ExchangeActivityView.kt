/*
 * Exchange contract: supplies user id and code strings, and gets a nullable message either way.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

interface ExchangeActivityView {
    fun showLoading()
    fun hideLoading()
    fun exchangeSuccess(message: String?)
    fun exchangeFailed(message: String?)
    fun getUserId(): String
    fun getCode(): String
}
