package com.jaldalio.cleanuser.bean

//查询未读消息 内部用
data class UnreadMessageBean(
        var Code:Int,
        var Info: Int,
        var Message:String
)
