/*
 * Turns an order status code into the list of action buttons offered for it, and builds unselected
 * option lists from string-array resources. Each OrderButtonBean takes a first value, an action id
 * and a label, and only the pay (9) and confirm (10) buttons use 2 as the first value.
 */
package com.jaldalio.cleanuser.utils

import android.content.Context
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CommonButtonModel
import com.jaldalio.cleanuser.bean.OrderButtonBean

object ButtonUtils {

    /**
     * 初始化订单按钮
     */
    fun setButtonView(type: Int): List<OrderButtonBean> {
        val result: MutableList<OrderButtonBean> = ArrayList()
        // A status with no branch, such as 30, leaves the list empty. Statuses 21 to 23, 25 to 27
        // and 80 all give the same delete (2) and rebook (3) pair.
        when(type){
            10 -> {     //1 取消预约
                result.add(OrderButtonBean(1,1,"取消预约"))
            }

            //21未上门，//22未完成支付，//23、已取消，//25、已完成，//26逾期，//27、已失效
            21,22,23,25,26,27 -> {  //2 删除订单 3 再次预约
                result.add(OrderButtonBean(1,2,"删除订单"))
                result.add(OrderButtonBean(1,3,"再次预约"))
            }

            41,42,44 -> {   //5 申请退款
                result.add(OrderButtonBean(1,5,"申请退款"))
            }

            // Status 50 adds the review action (8) after the same delete and rebook pair.
            50 -> {         //2 删除订单 3 再次预约 8 评价
                result.add(OrderButtonBean(1,2,"删除订单"))
                result.add(OrderButtonBean(1,3,"再次预约"))
                result.add(OrderButtonBean(1,8,"去评价"))
            }

            90 -> {         //1 取消预约 9 立即支付
                result.add(OrderButtonBean(1,1,"取消预约"))
                result.add(OrderButtonBean(2,9,"立即支付"))
            }

            45 -> { //45、待用户确认    //10 确认订单
                result.add(OrderButtonBean(2,10,"确认订单"))
            }

            24 -> { //24、退款中    //4 退款中 3 再次预约
                result.add(OrderButtonBean(1,4,"退款中"))
                result.add(OrderButtonBean(1,3,"再次预约"))
            }

            80 -> { //2 删除订单 3 再次预约
                result.add(OrderButtonBean(1,2,"删除订单"))
                result.add(OrderButtonBean(1,3,"再次预约"))
            }

            43 -> { //6 补差价
                result.add(OrderButtonBean(1,6,"补差价"))
            }

        }
        return result
    }


    /**
     * 初始化房屋类型
     */
    fun initHouseType(context: Context): List<CommonButtonModel> {
        val result: MutableList<CommonButtonModel> = ArrayList()
        val stringArray = context.resources.getStringArray(R.array.houseType)
        for (i in stringArray.indices) {
            // Ids start at 1 here, so the first array entry gets id 1, while initComment numbers
            // from 0.
            result.add(CommonButtonModel(i + 1, stringArray[i], false))
        }
        return result
    }


    /**
     * 初始化评价
     */
    fun initComment(context: Context): List<CommonButtonModel> {
        val result: MutableList<CommonButtonModel> = ArrayList()
        result.clear()
        val stringArray = context.resources.getStringArray(R.array.comment)
        for (i in stringArray.indices) {
            result.add(CommonButtonModel(i, stringArray[i], false))
        }
        return result
    }

}
