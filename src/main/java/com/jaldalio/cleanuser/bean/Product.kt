package com.jaldalio.cleanuser.bean

/**
 * ProductList is a non-null list; callers may get an empty list but never null.
 */
data class Product(
    val ImageUrl: String,
    val Name: String,
    val ProductType: Int,
    val ProductList: List<ProductList>
)
