package com.jaldalio.cleanuser.event

/**
 * *  续订完成/评论完成  待评论删除
 */
class WaitCommentRenewOrderEvent(var orderNo: String?)
