package com.jaldalio.cleanuser.bean

/**
 * The fields are var, so changing one after use as a map key changes its hash.
 */
data class PublisherBean(var Name: String,var Mobile: String )
