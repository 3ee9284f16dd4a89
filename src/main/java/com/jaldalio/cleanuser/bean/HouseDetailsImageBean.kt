/*
 * Pairs an image with an integer type, compared by value.
 */
package com.jaldalio.cleanuser.bean

data class HouseDetailsImageBean(var type: Int, var image: String)
