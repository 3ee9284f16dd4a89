/*
 * Carries one read-only review parsed by Gson from PascalCase JSON keys; it takes the reviewer's
 * name from NickName, where Comment takes it from Name.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * All properties are val, so changing a review needs copy().
 */
data class CommentBean(
    @SerializedName("Avatar") val avatar: String,
    @SerializedName("CommentImages") val commentImages: List<String>,
    @SerializedName("CommentTypes") val commentTypes: List<Int>,
    @SerializedName("Content") val content: String,
    @SerializedName("DateCreated") val dateCreated: String,
    @SerializedName("DateCreatedStr") val dateCreatedStr: String,
    @SerializedName("Id") val id: Int,
    @SerializedName("IsAnonymous") val isAnonymous: Boolean,
    @SerializedName("StarCount") val starCount: Float,
    @SerializedName("NickName") val nickName: String,
    @SerializedName("UserId") val userId: String
)
