/*
 * Shows a single-choice dialog built from each item's pickerViewText. A tap closes the dialog
 * first, then reports the tapped item and its index to the listener.
 */
package com.jaldalio.cleanuser.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.contrarywind.interfaces.IPickerViewData

/**
 * 单项选择: a single-choice list of the items' picker texts
 */
object Picker {

    interface OnOnePickerChecked<T> {
        fun onChecked(entity: T?, result: Int)
    }

    fun <T : IPickerViewData> showOnePicker(
        activity: Activity, title: String, list: List<T>, selectedIndex: Int, listener: OnOnePickerChecked<T>
    ) {
        val items = Array<CharSequence>(list.size) { list[it].pickerViewText }
        val builder = AlertDialog.Builder(activity)
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        // An out-of-range selectedIndex, such as -1 or list.size, is passed on as -1, so no row
        // starts checked.
        builder.setSingleChoiceItems(items, if (selectedIndex in list.indices) selectedIndex else -1) { dialog, which ->
            dialog.dismiss()
            listener.onChecked(list[which], which)
        }
        builder.show()
    }
}
