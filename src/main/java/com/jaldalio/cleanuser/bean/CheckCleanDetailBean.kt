/*
 * Holds Gson-parsed details of a checked cleaning job: cleaner avatar and name, completion date,
 * image list and video URL.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class CheckCleanDetailBean(
    @SerializedName("Avatar") val avatar: String,
    @SerializedName("DateComplete") val dateComplete: String,
    @SerializedName("Images") val images: List<String>,
    @SerializedName("Name") val name: String,
    @SerializedName("VideoUrl") var videoUrl: String
)
