package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

//查询未读消息 内部用
data class UnreadMessageBean(
        @SerializedName("Code") var code:Int,
        @SerializedName("Info") var info: Int,
        @SerializedName("Message") var message:String
)
