/*
 * Immutable banner entry mapped by Gson, holding an image, a navigation URL, a title and an
 * integer JumpType code.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class Banner(@SerializedName("ImageUrl") val imageUrl: String,
                  @SerializedName("NavigationUrl") val navigationUrl:String,
                  @SerializedName("Title") val title:String,
                  @SerializedName("JumpType") val jumpType:Int)
