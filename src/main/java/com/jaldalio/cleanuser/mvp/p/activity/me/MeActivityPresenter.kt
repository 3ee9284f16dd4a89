/*
 * Declares a user-info lookup by user id and the listener that receives the wrapped UserInfoBean
 * or a nullable failure message.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean

interface MeActivityPresenter {
    fun getUserInfo(userId: String)

    interface OnGetUserInfoListener {
        fun getUserInfoSuccess(result: BaseModel<UserInfoBean>)
        fun getUserInfoFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
