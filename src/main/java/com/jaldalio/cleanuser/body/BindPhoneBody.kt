package com.jaldalio.cleanuser.body

/**
 * Phone and Code both default to null until assigned.
 */
class BindPhoneBody {
    var Phone: String? = null
    var Code: String? = null
}
