package com.jaldalio.cleanuser.bean

import java.io.Serializable

/**
 * Serializable, so instances can be written out whole by Java serialization.
 */
data class VipListBean(
        val Amount: Int,
        val Discount: Double,
        val Id: Int,
        val VipLevel: Int
) : Serializable
