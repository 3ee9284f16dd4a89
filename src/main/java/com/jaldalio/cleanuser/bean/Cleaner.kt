package com.jaldalio.cleanuser.bean

/**
 * Every property is a var, so equality and hashCode change whenever any field is reassigned.
 */
data class Cleaner(
    var Age:Int,
    var AvatarUrl:String,
    var Code:String,
    var Id:String,
    var IdCard:String,
    var Level:Int,
    var Name:String,
    var NativePlace: String,
    var Phone:String,
    var Score:Int,
    var Sex:String
)
