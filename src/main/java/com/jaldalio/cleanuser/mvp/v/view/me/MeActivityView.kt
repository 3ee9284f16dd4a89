/*
 * User info contract: supplies a user id, toggles loading, and receives a wrapped UserInfoBean or
 * a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean

interface MeActivityView {
    fun showLoading()
    fun hideLoading()
    fun getUserInfoSuccess(result: BaseModel<UserInfoBean>)
    fun getUserInfoFailed(message: String?)
    fun getUserId(): String
}
