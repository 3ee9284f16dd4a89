/*
 * Carries one review read from JSON through Gson, keyed by the PascalCase names in
 * @SerializedName; every property is var, so a parsed review can be edited in place, and only Name
 * is nullable.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class Comment(
    @SerializedName("Avatar") var avatar: String,
    @SerializedName("CommentImages") var commentImages: List<String>,
    @SerializedName("CommentTypes") var commentTypes: List<Int>,
    @SerializedName("Content") var content: String,
    @SerializedName("DateCreated") var dateCreated: String,
    @SerializedName("DateCreatedStr") var dateCreatedStr: String,
    @SerializedName("Id") var id: Int,
    @SerializedName("IsAnonymous") var isAnonymous: Boolean,
    @SerializedName("Name") var name: String?,
    @SerializedName("StarCount") var starCount: Float,
    @SerializedName("UserId") var userId: String
)
