package com.jaldalio.cleanuser.bean

/**
 * isLast is the only var; changing it alters equals() and hashCode().
 */
data class TailAfterOrderBean(
    val DateCreated: String,
    val DateCreatedStr: String,
    val Message: String,
    val Status: Int,
    val SubStatus: Int,
    val Title: String,
    var isLast: Boolean
)
