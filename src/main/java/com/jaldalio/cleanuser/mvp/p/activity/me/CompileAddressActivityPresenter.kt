/*
 * Declares the address-edit contract: an edit takes a user id and a request body, and the listener
 * receives a nullable message on success or failure, plus loading toggles.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import okhttp3.RequestBody

/**
 * 更改定位Presenter
 */
public interface CompileAddressActivityPresenter {
    /**
     * 修改定位
     */
    fun compileAddress(userId: String, body: RequestBody)

    /**
     * 修改定位回调
     */
    public interface OnCompileAddressListener {

        fun compileAddressSuccess(message: String?)

        fun compileAddressFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
