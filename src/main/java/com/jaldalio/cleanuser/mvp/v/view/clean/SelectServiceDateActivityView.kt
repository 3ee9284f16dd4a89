/*
 * Service date screen contract taking three string inputs, getUserId_2, getDate and getCleanerId,
 * then receiving a wrapped SelectServiceDateBean or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceDateBean

interface SelectServiceDateActivityView {
    fun showLoading()
    fun hideLoading()
    fun getSelectServiceDateSuccess(result: BaseModel<SelectServiceDateBean>)
    fun getSelectServiceDateFailed(message: String?)
    fun getUserId_2(): String
    fun getDate(): String
    fun getCleanerId(): String
}
