package com.jaldalio.cleanuser.bean

/**
 * Only VideoUrl can be reassigned; equality and copy cover all five fields.
 */
data class CheckCleanDetailBean(
    val Avatar: String,
    val DateComplete: String,
    val Images: List<String>,
    val Name: String,
    var VideoUrl: String
)
