/*
 * Gson maps one JSON object, keyed by the capitalized name in each SerializedName, onto eight
 * nested parts; seven become single beans and NearbyCleners becomes a list of NearbyClener
 * entries.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class PresentSubscribeBean(
    @SerializedName("ChargeInfo") val chargeInfo: ChargeInfoBean,
    @SerializedName("CleanTypeInfo") val cleanTypeInfo: CleanTypeInfoBean,
    @SerializedName("CleanerInfo") val cleanerInfo: CleanerInfoBean,
    @SerializedName("DataAnalysis") val dataAnalysis: DataAnalysis,
    @SerializedName("NearbyCleners") val nearbyCleners: List<NearbyClener>,
    @SerializedName("OrderInfo") val orderInfo: OrderInfoBean,
    @SerializedName("ServiceInfo") val serviceInfo: ServiceInfoBean,
    @SerializedName("StatusInfo") val statusInfo: StatusInfoBean
)
