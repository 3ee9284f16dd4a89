package com.jaldalio.cleanuser.event

/**
 * *  微信登录
 */
class WeChatLoginEvent(var code: String?)
