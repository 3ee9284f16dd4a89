package com.jaldalio.cleanuser.bean

/**
 * All eight sections are non-null, so every one must be supplied whenever this is built.
 */
data class PresentSubscribeBean(
    val ChargeInfo: ChargeInfoBean,
    val CleanTypeInfo: CleanTypeInfoBean,
    val CleanerInfo: CleanerInfoBean,
    val DataAnalysis: DataAnalysis,
    val NearbyCleners: List<NearbyClener>,
    val OrderInfo: OrderInfoBean,
    val ServiceInfo: ServiceInfoBean,
    val StatusInfo: StatusInfoBean
)
