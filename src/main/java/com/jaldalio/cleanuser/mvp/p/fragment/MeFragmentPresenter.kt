/*
 * Contract for loading MeDataBean for a user and city code. The nested listener reports the
 * result, a nullable failure message and loading state.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MeDataBean

interface MeFragmentPresenter {
    fun getMeInfo(userId: String, cityCode: String)

    interface OnMeInfoListener {
        fun getMeInfoSuccess(result: BaseModel<MeDataBean>)
        fun getMeInfoFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
