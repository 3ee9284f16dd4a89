/*
 * Generic Gson response envelope holding a numeric code, an optional message and a nullable
 * payload of type T.
 */
package com.jaldalio.cleanuser.base

import com.google.gson.annotations.SerializedName

open class BaseModel<T> {
    @SerializedName("Code") var code: Int = 0
    @SerializedName("Message") var message: String? = null
    @SerializedName("Info") var info: T? = null
}
