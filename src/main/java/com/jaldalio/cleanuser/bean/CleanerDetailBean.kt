package com.jaldalio.cleanuser.bean

/**
 * Comment is the only nullable field; CleanTypes is mutable and can change in place.
 */
data class CleanerDetailBean(
    var Cleaner: Cleaner,
    var Comment: Comment?,
    var IsFavorite: Boolean,
    var Rate: String,
    var RatingNumber: Int,
    var Distance: String,
    var CleanTypes: MutableList<String>,
    var OrderCount: Int
)
