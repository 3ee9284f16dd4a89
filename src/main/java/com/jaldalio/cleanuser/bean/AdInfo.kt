package com.jaldalio.cleanuser.bean

/**
 * All three fields are non-null Strings, so each must be supplied when constructing.
 */
data class AdInfo(val AdImage: String,
                  val Title:String,
                  val AdUrl:String
)
