/*
 * Screen contract for service dates: supplies getUserId_2 and a date string, toggles loading, and
 * receives a wrapped SelectServiceDateBean or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceDateBean

interface ReservedSelectServiceDateActivityView {
    fun showLoading()
    fun hideLoading()
    fun getSelectServiceDateSuccess(result: BaseModel<SelectServiceDateBean>)
    fun getSelectServiceDateFailed(message: String?)
    fun getUserId_2(): String
    fun getDate(): String
}
