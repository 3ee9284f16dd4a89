/*
 * Same JSON shape as StatusInfo, so Gson fills DateStr and Description strings.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class StatusInfoBean(
    @SerializedName("DateStr") val dateStr: String,
    @SerializedName("Description") val description: String
)
