package com.jaldalio.cleanuser.event

/**
 * *  选择退款原因
 */
class RefundCauseEvent(var cause: String?, var id: Int)
