package com.jaldalio.cleanuser.bean

/**
 * Like Comment but read-only, with a non-null NickName where Comment has a nullable Name.
 */
data class CommentBean(
    val Avatar: String,
    val CommentImages: List<String>,
    val CommentTypes: List<Int>,
    val Content: String,
    val DateCreated: String,
    val DateCreatedStr: String,
    val Id: Int,
    val IsAnonymous: Boolean,
    val StarCount: Float,
    val NickName: String,
    val UserId: String
)
