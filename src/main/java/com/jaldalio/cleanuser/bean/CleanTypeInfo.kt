package com.jaldalio.cleanuser.bean

/**
 * Fields are mutable, and equals/hashCode read their current values, so don't mutate keys held in
 * hash collections.
 */
data class CleanTypeInfo(
    var ImageUrl: String,
    var Title: String,
    var CleanTypeString: String,
    var ProductType: Int,
    var NumberString: String
)
