/*
 * Gson fills a DateStr and Description pair, and the date stays preformatted text.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class StatusInfo(
    @SerializedName("DateStr") val dateStr: String,
    @SerializedName("Description") val description: String
)
