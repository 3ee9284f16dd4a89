/*
 * Immutable ad record mapped by Gson, holding an image, a title and a target URL.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class AdInfo(@SerializedName("AdImage") val adImage: String,
                  @SerializedName("Title") val title:String,
                  @SerializedName("AdUrl") val adUrl:String
)
