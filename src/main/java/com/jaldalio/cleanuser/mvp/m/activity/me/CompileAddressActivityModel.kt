/*
 * Declares the call that sends a user's edited address as a request body and reports to a
 * presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.CompileAddressActivityPresenter
import okhttp3.RequestBody

/**
 *  @describe ：编辑地址的service层接口
 */
interface CompileAddressActivityModel {

    fun compileAddressList(onCompileAddressListener: CompileAddressActivityPresenter.OnCompileAddressListener, userId: String, body: RequestBody)
}
