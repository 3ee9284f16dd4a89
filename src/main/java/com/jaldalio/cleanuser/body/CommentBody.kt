/*
 * Request body for a comment, holding text, an image list, a star count and an anonymity flag.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class CommentBody {
    @SerializedName("UserId") var userId: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("Images") var images: List<String>? = null
    /**
     * StarCount and IsAnonymous start at 0, so an unset rating still carries 0.
     */
    @SerializedName("StarCount") var starCount = 0
    @SerializedName("IsAnonymous") var isAnonymous = 0
    @SerializedName("Comments") var comments: List<Int>? = null
}
