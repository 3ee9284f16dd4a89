/*
 * Gson model for a title plus lists of note and tip strings, all of them mutable.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class OrderingInfoBean(
    @SerializedName("Title") var title:String,
    @SerializedName("Notes") var notes:MutableList<String>,
    @SerializedName("Tips") var tips:MutableList<String>
) {

}
