package com.jaldalio.cleanuser.body

/**
 * OrderNo is a non-null constructor parameter, so it cannot be omitted.
 */
class CommonPaymentBody(
    var OrderNo: String
)
