/*
 * Gson fills this cleaner profile from JSON, binding each capitalized key named in SerializedName
 * to a property.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * All properties are var; Age, Level and Score parse as Int, the rest as String.
 */
data class Cleaner(
    @SerializedName("Age") var age:Int,
    @SerializedName("AvatarUrl") var avatarUrl:String,
    @SerializedName("Code") var code:String,
    @SerializedName("Id") var id:String,
    @SerializedName("IdCard") var idCard:String,
    @SerializedName("Level") var level:Int,
    @SerializedName("Name") var name:String,
    @SerializedName("NativePlace") var nativePlace: String,
    @SerializedName("Phone") var phone:String,
    @SerializedName("Score") var score:Int,
    @SerializedName("Sex") var sex:String
)
