/*
 * Gson fills three strings from ServiceName, ServicePhone and ServiceStartDateStr, and the date
 * stays unparsed text.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class ServiceInfo(
    @SerializedName("ServiceName") val serviceName: String,
    @SerializedName("ServicePhone") val servicePhone: String,
    @SerializedName("ServiceStartDateStr") val serviceStartDateStr: String
)
