package com.jaldalio.cleanuser.bean

/**
 * An order's action button: colour style, action (status) and label, as ButtonUtils makes them.
 */
class OrderButtonBean(var color: Int, var status: Int, var text: String)
