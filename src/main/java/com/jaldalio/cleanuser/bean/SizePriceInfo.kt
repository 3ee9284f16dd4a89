package com.jaldalio.cleanuser.bean

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

/**
 * Serializable works because every field is an Int, Float or String.
 */
data class SizePriceInfo(
    val SizeType: Int,
    val Title: String,
    val UnitPrice: Float,
    val UnitPriceString: String
): Serializable, IPickerViewData {
    /**
     * The picker labels each row with Title; neither price field is displayed.
     */
    override fun getPickerViewText(): String {
        return Title
    }
}
