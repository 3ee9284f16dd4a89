/*
 * Gson model of a popup's image URL, size, title and navigation URL; IsEnabled is read as an Int,
 * not a Boolean.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class PopupWindow(
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("IsEnabled") val isEnabled: Int,
    @SerializedName("Width") val width: Int,
    @SerializedName("Height") val height: Int,
    @SerializedName("NavigationUrl") val navigationUrl: String,
    @SerializedName("Title") val title: String
) {

}
