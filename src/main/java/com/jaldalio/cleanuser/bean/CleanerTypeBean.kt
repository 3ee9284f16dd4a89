package com.jaldalio.cleanuser.bean

/**
 * This is a plain class, so equality is by identity; CleanerType is its only nullable field.
 */
class CleanerTypeBean(
        var Type:Int,
        var ImageSelectedUrl: Int,
        var ImageUnSelectedUrl: Int,
        var CleanerType:String?,
        var isCheck:Boolean)
