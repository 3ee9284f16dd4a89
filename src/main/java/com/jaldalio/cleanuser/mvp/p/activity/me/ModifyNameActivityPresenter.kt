/*
 * Declares a name change by user id. OnModifyNameListener extends the presenter interface, so any
 * listener must also implement modifyName.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import okhttp3.RequestBody

interface ModifyNameActivityPresenter {
    fun modifyName(userId: String, body: RequestBody)

    interface OnModifyNameListener : ModifyNameActivityPresenter {
        fun modifyNameSuccess(message: String?)
        fun modifyNameFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
