package com.jaldalio.cleanuser.bean

/**
 * Equality covers both fields; copy() shares the same CleanTypes list rather than duplicating it.
 */
data class SelectServiceProjectBean(
    val CleanTypes: ArrayList<CleanType>,
    val Title: String
)
