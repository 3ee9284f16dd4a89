/*
 * Gson fills a size option with a SizeType code, a Title, and the unit price as both a Float and
 * display text.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class SizePriceInfo(
    @SerializedName("SizeType") val sizeType: Int,
    @SerializedName("Title") val title: String,
    @SerializedName("UnitPrice") val unitPrice: Float,
    @SerializedName("UnitPriceString") val unitPriceString: String
): Serializable, IPickerViewData {
    /**
     * Picker rows show the title.
     */
    override fun getPickerViewText(): String {
        return title
    }
}
