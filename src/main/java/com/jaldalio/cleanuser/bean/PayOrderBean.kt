package com.jaldalio.cleanuser.bean

/**
 * copy() shares the Product and the PaymentInfo list with the original.
 */
data class PayOrderBean(
    var Product:ProductInfo,
    var PaymentInfo:MutableList<PaymentInfo>
)
