/*
 * Me tab contract: supplies user id and city code strings, toggles loading, and receives a wrapped
 * MeDataBean or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MeDataBean

interface MeFragmentView {
    fun showLoading()
    fun hideLoading()
    fun getMeInfoSuccess(result: BaseModel<MeDataBean>)
    fun getMeInfoFailed(message: String?)
    fun getUserId(): String
    fun getCityCode(): String
}
