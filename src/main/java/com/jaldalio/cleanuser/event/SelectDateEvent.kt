package com.jaldalio.cleanuser.event

/**
 * *  选择服务时间
 */
class SelectDateEvent(var time: String?)
