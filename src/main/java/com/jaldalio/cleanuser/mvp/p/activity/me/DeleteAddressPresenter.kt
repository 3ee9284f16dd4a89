/*
 * Declares the delete-address request and the nullable-message callbacks through which its outcome
 * and loading state are reported.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import okhttp3.RequestBody

interface DeleteAddressPresenter {
    fun deleteAddress(userId: String, body: RequestBody)

    interface OnDeleteAddressListListener {
        fun deleteAddressSuccess(message: String?)
        fun deleteAddressFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
