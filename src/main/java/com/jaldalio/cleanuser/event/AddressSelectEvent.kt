package com.jaldalio.cleanuser.event

import com.jaldalio.cleanuser.bean.SearchAddressBean

/**
 * *  选择地址信息
 */
class AddressSelectEvent(var tag: String?, var bean: SearchAddressBean?)
