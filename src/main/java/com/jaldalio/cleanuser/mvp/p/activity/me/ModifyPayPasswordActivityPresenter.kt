/*
 * Declares a pay-password change by user id, with success and failure callbacks carrying a
 * nullable message, and loading callbacks.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import okhttp3.RequestBody

interface ModifyPayPasswordActivityPresenter {
    fun modifyPayPassword(userId: String, body: RequestBody)

    interface OnModifyPayPasswordListener {
        fun modifyPayPasswordSuccess(message: String?)
        fun modifyPayPasswordFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
