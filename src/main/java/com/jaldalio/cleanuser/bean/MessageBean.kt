package com.jaldalio.cleanuser.bean

/**
 * DateCreated and DateCreatedStr are separate strings, and nothing here keeps them in sync.
 */
data class MessageBean(
    var DateCreated: String,//消息创建时间
    var DateCreatedStr: String,//消息创建时间
    var Id: Int,//消息id
    var MsgContent: String,//消息内容
    var Title: String,//消息标题
    var DataReference: String,//预留字段
    var MsgType: Int,//消息类型
    var UserBaseIndex: Int,//调用方用户baseindex
    var UserId: String

)
