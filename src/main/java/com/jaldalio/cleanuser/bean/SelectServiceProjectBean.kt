/*
 * Gson reads a CleanTypes array into a CleanType list, plus a Title string.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class SelectServiceProjectBean(
    @SerializedName("CleanTypes") val cleanTypes: ArrayList<CleanType>,
    @SerializedName("Title") val title: String
)
