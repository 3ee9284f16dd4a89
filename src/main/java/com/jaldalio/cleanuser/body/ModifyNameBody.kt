/*
 * Carries a new nickname and avatar URL under the NickName and AvatarUrl keys.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class ModifyNameBody {
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("AvatarUrl") var avatarUrl: String? = null
}
