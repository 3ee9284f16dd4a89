/*
 * Contract for picking a service date by user, date and cleaner id; the listener gets the date
 * data or a failure message, plus loading start and end.
 */
package com.jaldalio.cleanuser.mvp.p.activity.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceDateBean

interface SelectServiceDateActivityPresenter {

    fun getSelectServiceDate(userId: String, date: String, cleanerId: String)

    interface OnSelectServiceDateListener {

        fun getSelectServiceDateSuccess(result: BaseModel<SelectServiceDateBean>)

        fun getSelectServiceDateFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
