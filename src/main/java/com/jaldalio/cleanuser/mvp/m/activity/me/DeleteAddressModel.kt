/*
 * Declares the call that deletes a user's address, described by a request body, and reports to a
 * presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.DeleteAddressPresenter
import okhttp3.RequestBody

/**
 *  @describe ：删除地址的service层接口
 */
interface DeleteAddressModel {

    fun deleteAddress(onDeleteAddressListListener: DeleteAddressPresenter.OnDeleteAddressListListener, userId: String, body: RequestBody)
}
