package com.jaldalio.cleanuser.event

/**
 * *  续订完成变化
 */
class RenewOrderEvent(var orderNo: String?)
