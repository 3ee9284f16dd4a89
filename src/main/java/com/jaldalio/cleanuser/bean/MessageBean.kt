/*
 * One user message as parsed from JSON, with id, title, content, type and creation time in two
 * string forms. Properties are var, so equals and hashCode follow later changes.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class MessageBean(
    @SerializedName("DateCreated") var dateCreated: String,//消息创建时间
    @SerializedName("DateCreatedStr") var dateCreatedStr: String,//消息创建时间
    @SerializedName("Id") var id: Int,//消息id
    @SerializedName("MsgContent") var msgContent: String,//消息内容
    @SerializedName("Title") var title: String,//消息标题
    @SerializedName("DataReference") var dataReference: String,//预留字段
    @SerializedName("MsgType") var msgType: Int,//消息类型
    @SerializedName("UserBaseIndex") var userBaseIndex: Int,//调用方用户baseindex
    @SerializedName("UserId") var userId: String

)
