/*
 * Gson fills four Ints from InProcess, PendingComment, PendingPayment and Reserve, and all are
 * var, so callers may change them.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class ServiceOrder(
    @SerializedName("InProcess") var inProcess: Int,
    @SerializedName("PendingComment") var pendingComment: Int,
    @SerializedName("PendingPayment") var pendingPayment: Int,
    @SerializedName("Reserve") var reserve: Int
)
