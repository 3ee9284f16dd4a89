package com.jaldalio.cleanuser.event

/**
 * *  订单评论成功
 */
@Suppress("unused")
class CommentEvent
