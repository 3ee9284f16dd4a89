package com.jaldalio.cleanuser.event

/**
 * *  删除待评论订单
 */
class WaitCommentDeleteOrderEvent(var orderNo: String?)
