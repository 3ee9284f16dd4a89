package com.jaldalio.cleanuser.mvp.v.activity.specialService

import java.io.Serializable
import java.util.ArrayList

/**
 *  专项服务 列表
 */
data class SpecialServiceBean(
    val Name: String,
    val ProductType: Int,
    val SpecialList: ArrayList<SpecialLists>
) : Serializable
