package com.jaldalio.cleanuser.body

/**
 * All three values are required, non-null and fixed after construction.
 */
data class PasswordPaymentBody(
    val OrderNo: String,
    val Pwd: String,
    val UserId: String
)
