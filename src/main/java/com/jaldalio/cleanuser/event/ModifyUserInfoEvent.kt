package com.jaldalio.cleanuser.event

/**
 * ** 修改个人信息
 */
@Suppress("unused")
class ModifyUserInfoEvent
