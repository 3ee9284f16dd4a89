package com.jaldalio.cleanuser.body

/**
 * UnitQuality defaults to zero when not assigned.
 */
class PriceSpreadBody {
    var UnitQuality = 0
}
