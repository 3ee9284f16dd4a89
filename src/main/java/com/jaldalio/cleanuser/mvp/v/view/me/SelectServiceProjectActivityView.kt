/*
 * Service project contract: supplies a clean id string, toggles loading, and receives a wrapped
 * SelectServiceProjectBean list or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceProjectBean

interface SelectServiceProjectActivityView {
    fun showLoading()
    fun hideLoading()
    fun getSelectServiceProjectListSuccess(result: BaseModel<List<SelectServiceProjectBean>>)
    fun getSelectServiceProjectFailed(message: String?)
    fun getCleanId(): String
}
