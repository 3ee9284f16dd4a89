/*
 * Holds one VIP tier's amount, discount, id and level. Being Serializable, it can be put into an
 * Android Intent or Bundle.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VipListBean(
        @SerializedName("Amount") val amount: Int,
        @SerializedName("Discount") val discount: Double,
        @SerializedName("Id") val id: Int,
        @SerializedName("VipLevel") val vipLevel: Int
) : Serializable
