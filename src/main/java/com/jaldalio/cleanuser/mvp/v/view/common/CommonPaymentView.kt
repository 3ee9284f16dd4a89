/*
 * Payment contract with separate WeChat and Ali paths, each with its own body and callbacks;
 * WeChat success gets a bare WeChatPayBean, Ali success a wrapped String.
 */
package com.jaldalio.cleanuser.mvp.v.view.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.WeChatPayBean
import okhttp3.RequestBody

interface CommonPaymentView {
    fun getWeChatPaymentBody(): RequestBody
    fun getAliPaymentBody(): RequestBody
    fun showLoading()
    fun hideLoading()
    fun weChatPaymentSuccess(pay: WeChatPayBean)
    fun weChatPaymentFailed(message: String?)
    fun aliPaymentSuccess(result: BaseModel<String>)
    fun aliPaymentFailed(message: String?)
}
