/*
 * Defines how callers start an Alipay or WeChat payment and get back its outcome and loading
 * changes.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.WeChatPayBean

import okhttp3.RequestBody

/**
 * @desc 通过RequestBody方式发起支付宝和微信支付
 */
interface CommonPaymentPresenter {

    fun aliPayment(body: RequestBody)

    fun weChatPayment(body: RequestBody)

    /**
     * Success types differ per channel, while each failure carries only a nullable message, so
     * receivers must handle null.
     */
    interface OnPaymentListener {

        fun aliPaymentSuccess(result: BaseModel<String>)

        fun aliPaymentFailed(message: String?)

        fun weChatPaymentSuccess(result: WeChatPayBean)

        fun weChatPaymentFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
