package com.jaldalio.cleanuser.event

/**
 * ** 选择房屋面积
 */
class HouseAreaEvent(var sizeType: Int, var title: String?, var unitPrice: Float, var unitPriceString: String?)
