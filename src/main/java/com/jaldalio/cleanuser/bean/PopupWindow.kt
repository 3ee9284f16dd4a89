package com.jaldalio.cleanuser.bean

/**
 * Shares its simple name with android.widget.PopupWindow, so using both needs an import alias.
 */
data class PopupWindow(
    val ImageUrl: String,
    val IsEnabled: Int,
    val Width: Int,
    val Height: Int,
    val NavigationUrl: String,
    val Title: String
) {

}
