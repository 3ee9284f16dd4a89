package com.jaldalio.cleanuser.bean

/**
 * Holds ServiceInfo's fields minus ServicePhone; a separate type, so no automatic conversion.
 */
data class ServiceInfoBean(
    val ServiceName: String,
    val ServiceStartDateStr: String
)
