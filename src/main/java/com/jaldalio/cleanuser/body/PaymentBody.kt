package com.jaldalio.cleanuser.body

/**
 * PayMethod defaults to zero; OrderNo and Amount default to null.
 */
class PaymentBody {
    var PayMethod = 0
    var OrderNo: String? = null
    var Amount: String? = null
}
