/*
 * Declares the call that creates an address for a user from a request body and reports to a
 * presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.CreateAddressActivityPresenter
import okhttp3.RequestBody

/**
 *  @describe ：创建地址的service层接口
 */
interface CreateAddressActivityModel {

    fun createAddress(onCreateAddressListener: CreateAddressActivityPresenter.OnCreateAddressListener, userId: String, body: RequestBody)
}
