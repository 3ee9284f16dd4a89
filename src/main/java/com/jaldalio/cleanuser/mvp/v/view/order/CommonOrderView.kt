/*
 * Contract for order screens that renew or delete an order by its number: renewal returns a
 * RenewOrderBean inside BaseModel, while deletion returns only a message.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RenewOrderBean

interface CommonOrderView {

    fun getOrderNo():String

    fun renewOrderSuccess(result: BaseModel<RenewOrderBean>)

    fun renewOrderFailed(message:String?)

    fun deleteOrderSuccess(message:String?)

    fun deleteOrderFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
