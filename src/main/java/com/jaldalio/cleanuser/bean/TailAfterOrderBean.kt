/*
 * Gson fills the creation date twice (raw and formatted), a message, a title and two Int status
 * codes, and isLast has no SerializedName, so Gson matches it by its own name.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class TailAfterOrderBean(
    @SerializedName("DateCreated") val dateCreated: String,
    @SerializedName("DateCreatedStr") val dateCreatedStr: String,
    @SerializedName("Message") val message: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("SubStatus") val subStatus: Int,
    @SerializedName("Title") val title: String,
    var isLast: Boolean
)
