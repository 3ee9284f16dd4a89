package com.jaldalio.cleanuser.body

/**
 * NickName and AvatarUrl each default to null until set.
 */
class ModifyNameBody {
    var NickName: String? = null
    var AvatarUrl: String? = null
}
