/*
 * Hides the soft keyboard of the window that holds the given view.
 */
package com.jaldalio.cleanuser.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * 关闭软键盘
     */
    fun closeKeyboard(view: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 asks for the keyboard to be hidden unconditionally.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
