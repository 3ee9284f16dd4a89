package com.jaldalio.cleanuser.bean

/**
 * Wraps the region list under the single Info property.
 */
data class OpenRegionsBean(val Info: List<OpenRegion1>)
