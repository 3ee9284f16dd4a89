/*
 * Declares the phone-binding contract: the screen requests binding with a code and a request body,
 * and the nested listener receives user-info success, a nullable failure message, and loading
 * show/hide calls.
 */
package com.jaldalio.cleanuser.mvp.p.activity.login

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean

import okhttp3.RequestBody

/**
 * 绑定手机号Presenter
 */
public interface BindPhonePresenter {
    /**
     * 点击绑定手机号
     */
    fun bindPhone(code: String, body: RequestBody)

    /**
     * 绑定手机号回调
     */
    public interface OnBindPhoneListener {

        fun bindPhoneSuccess(result: BaseModel<UserInfoBean>)

        fun bindPhoneFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
