/*
 * Gson fills this type from JSON; both image properties are Int, and unannotated isCheck maps
 * under its own field name.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

class CleanerTypeBean(
        @SerializedName("Type") var type:Int,
        @SerializedName("ImageSelectedUrl") var imageSelectedUrl: Int,
        @SerializedName("ImageUnSelectedUrl") var imageUnSelectedUrl: Int,
        @SerializedName("CleanerType") var cleanerType:String?,
        var isCheck:Boolean)
