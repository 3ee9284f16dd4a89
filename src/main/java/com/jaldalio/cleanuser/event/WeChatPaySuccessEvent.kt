package com.jaldalio.cleanuser.event

/**
 * *  微信支付成功
 */
@Suppress("unused")
class WeChatPaySuccessEvent
