package com.jaldalio.cleanuser.event

/**
 * ** 密码支付
 */
class PasswordPaymentEvent(var password: String?)
