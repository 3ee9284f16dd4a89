/*
 * Same keys as ServiceInfo without ServicePhone, so Gson fills two plain strings.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class ServiceInfoBean(
    @SerializedName("ServiceName") val serviceName: String,
    @SerializedName("ServiceStartDateStr") val serviceStartDateStr: String
)
