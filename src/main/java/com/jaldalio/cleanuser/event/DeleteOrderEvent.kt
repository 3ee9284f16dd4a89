package com.jaldalio.cleanuser.event

/**
 * *  删除订单
 */
@Suppress("unused")
class DeleteOrderEvent
