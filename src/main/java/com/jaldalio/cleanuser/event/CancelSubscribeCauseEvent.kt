package com.jaldalio.cleanuser.event

/**
 * *  选择取消订单原因
 */
class CancelSubscribeCauseEvent(var cause: String?, var id: Int)
