package com.jaldalio.cleanuser.body

/**
 * StarCount and IsAnonymous default to zero; UserId, Content, Images and Comments default to null.
 */
class CommentBody {
    var UserId: String? = null
    var Content: String? = null
    var Images: List<String>? = null
    var StarCount = 0
    var IsAnonymous = 0
    var Comments: List<Int>? = null
}
