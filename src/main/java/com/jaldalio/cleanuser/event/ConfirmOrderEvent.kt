package com.jaldalio.cleanuser.event

/**
 * *  确认订单
 */
class ConfirmOrderEvent(var orderNo: String?)
