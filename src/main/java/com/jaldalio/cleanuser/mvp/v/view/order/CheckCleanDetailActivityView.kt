/*
 * Contract for a cleaning check detail screen: it supplies the order number and receives either
 * the detail wrapped in BaseModel or a failure message.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CheckCleanDetailBean

interface CheckCleanDetailActivityView {

    fun getOrderNo():String

    fun getCheckCleanDetailSuccess(result: BaseModel<CheckCleanDetailBean>)

    fun getCheckCleanDetailFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
