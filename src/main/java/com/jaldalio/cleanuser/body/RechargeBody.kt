package com.jaldalio.cleanuser.body

/**
 * Amount is held as a String, is required at construction and stays reassignable.
 */
data class RechargeBody(
    var Amount: String
){
}
