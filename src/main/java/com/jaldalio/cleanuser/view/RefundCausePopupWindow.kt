package com.jaldalio.cleanuser.view

import android.app.Activity

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.event.RefundCauseEvent
import com.jaldalio.cleanuser.mvp.v.adapter.RefundCauseAdapter

/**
 * 退款原因: confirm posts the checked cause as RefundCauseEvent(cause, id).
 */
class RefundCausePopupWindow(activity: Activity) : CausePopupWindow(
    activity, R.layout.popup_refund_cause, R.array.popup_refund_cause,
    RefundCauseAdapter(), "请选择退款原因", ::RefundCauseEvent
)
