package com.jaldalio.cleanuser.bean

/**
 * All four fields are required; JumpType is an Int, the others Strings.
 */
data class Banner(val ImageUrl: String,
                  val NavigationUrl:String,
                  val Title:String,
                  val JumpType:Int)
