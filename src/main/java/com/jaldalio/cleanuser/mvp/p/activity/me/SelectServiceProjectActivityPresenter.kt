/*
 * Declares the service-project list request keyed by cleanId and the callbacks that carry its
 * list, its failure message and loading state.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SelectServiceProjectBean

interface SelectServiceProjectActivityPresenter {
    fun getSelectServiceProjectList(cleanId: String)
    interface OnSelectServiceProjectListener {
        fun getSelectServiceProjectListSuccess(result: BaseModel<List<SelectServiceProjectBean>>)
        fun getSelectServiceProjectListFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
