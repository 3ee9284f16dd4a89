/*
 * Declares the address-creation contract: a user id and a request body go in, a nullable message
 * comes back on success or failure, and the listener also gets loading show and hide calls.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import okhttp3.RequestBody

/**
 * 添加定位Presenter
 */
public interface CreateAddressActivityPresenter {
    /**
     * 添加定位
     */
    fun createAddress(userId: String, body: RequestBody)

    /**
     * 添加定位回调
     */
    public interface OnCreateAddressListener {

        fun createAddressSuccess(message: String?)

        fun createAddressFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
