package com.jaldalio.cleanuser.bean

/**
 * Every property is mutable, so hashCode changes after edits; don't change one while it is a hash
 * key.
 */
data class Comment(
    var Avatar: String,
    var CommentImages: List<String>,
    var CommentTypes: List<Int>,
    var Content: String,
    var DateCreated: String,
    var DateCreatedStr: String,
    var Id: Int,
    var IsAnonymous: Boolean,
    var Name: String?,
    var StarCount: Float,
    var UserId: String
)
