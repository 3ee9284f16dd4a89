package com.jaldalio.cleanuser.bean

/**
 * All fields are var; changing one changes equals and hashCode, so don't mutate while in hashed
 * collections.
 */
data class ProductInfo(
    var ProductSize: String,
    var SizeTitle: String,
    var Name: String,
    var ImageUrl: String
)
