package com.jaldalio.cleanuser.event

/**
 * *  退出/登录
 */
@Suppress("unused")
class ExitLoginEvent
