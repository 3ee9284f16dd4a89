package com.jaldalio.cleanuser.bean

/**
 * Every field is non-null; Rate is held as text beside the integer RatingNumber.
 */
data class CleanerCardInfoVm(
    val Avatar: String,
    val Id: String,
    val Name: String,
    val OrderCount: Int,
    val Rate: String,
    val RatingNumber: Int
)
