package com.jaldalio.cleanuser.bean

/**
 * Read-only counterpart of CleanTypeInfo without ProductType, so converting to CleanTypeInfo needs
 * that value.
 */
data class CleanTypeInfoBean(
    val CleanTypeString: String,
    val ImageUrl: String,
    val NumberString: String,
    val Title: String

)
