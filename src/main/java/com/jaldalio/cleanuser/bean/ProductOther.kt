/*
 * Holds a product's id, type and name, each read by Gson from the capitalised JSON key named in
 * its annotation.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class ProductOther(
        @SerializedName("ProductId") val productId   :Int,
        @SerializedName("ProductType") val productType :Int,
        @SerializedName("Name") val name        :String
    )
