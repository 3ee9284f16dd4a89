package com.jaldalio.cleanuser.bean

/**
 * copy() is shallow, so copies share the same Notes and Tips lists.
 */
data class OrderingInfoBean(
    var Title:String,
    var Notes:MutableList<String>,
    var Tips:MutableList<String>
) {

}
