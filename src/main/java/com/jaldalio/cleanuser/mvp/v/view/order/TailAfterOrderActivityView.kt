/*
 * Contract for a screen that receives a list of TailAfterOrderBean entries for one order number,
 * or a failure message, plus loading toggles.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.TailAfterOrderBean

interface TailAfterOrderActivityView {

    fun getOrderNo():String

    fun getTailAfterOrderListSuccess(result: BaseModel<List<TailAfterOrderBean>>)

    fun getTailAfterOrderListFailed(message: String?)

    fun showLoading()

    fun hideLoading()
}
