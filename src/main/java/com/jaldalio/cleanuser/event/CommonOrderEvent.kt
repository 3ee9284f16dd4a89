package com.jaldalio.cleanuser.event

/**
 * *  常规订单变化
 */
class CommonOrderEvent(var orderNo: String?, var status: Int)
