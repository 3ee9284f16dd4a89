package com.jaldalio.cleanuser.event

/**
 * *  选择服务地址
 */
class SelectAddressEvent(var name: String?, var phone: String?, var address: String?, var addressId: String?, var code: String?)
