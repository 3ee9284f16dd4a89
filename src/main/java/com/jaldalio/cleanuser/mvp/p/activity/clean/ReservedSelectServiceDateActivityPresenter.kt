/*
 * Contract for picking a service date for a reserved order by user and date; the listener gets the
 * date data or a failure message, plus loading start and end.
 */
package com.jaldalio.cleanuser.mvp.p.activity.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceDateBean

interface ReservedSelectServiceDateActivityPresenter {

    fun getSelectServiceDate(userId: String, date: String)

    interface OnReservedSelectServiceDateListener {

        fun getSelectServiceDateSuccess(result: BaseModel<SelectServiceDateBean>)

        fun getSelectServiceDateFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
