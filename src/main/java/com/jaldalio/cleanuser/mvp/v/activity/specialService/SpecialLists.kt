/*
 * Holds one Gson-parsed product entry with capitalised JSON keys, plus a mutable isCheck flag for
 * selection state.
 */
package com.jaldalio.cleanuser.mvp.v.activity.specialService

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SpecialLists(
    @SerializedName("ProductId") val productId: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("ProductType") val productType: Int,
    var isCheck: Boolean
) : Serializable
