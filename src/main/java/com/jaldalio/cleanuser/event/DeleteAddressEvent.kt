package com.jaldalio.cleanuser.event

/**
 * *  删除地址
 */
@Suppress("unused")
class DeleteAddressEvent
