/*
 * Carries one integer, UnitQuality, which is 0 until it is set.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class PriceSpreadBody {
    @SerializedName("UnitQuality") var unitQuality = 0
}
