package com.jaldalio.cleanuser.mvp.v.activity.specialService

import java.io.Serializable

/**
 * One selectable item in a special-service tab. isCheck is a var so its selection can be flipped
 * in place.
 */
data class SpecialLists(
    val ProductId: Int,
    val Name: String,
    val ProductType: Int,
    var isCheck: Boolean
) : Serializable
