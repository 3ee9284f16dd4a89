package com.jaldalio.cleanuser.base

/**
 * Code defaults to 0 and Info stays null unless set, so callers must null-check Info.
 */
class BaseModel<T> {
    var Code: Int = 0
    var Message: String? = null
    var Info: T? = null
}
