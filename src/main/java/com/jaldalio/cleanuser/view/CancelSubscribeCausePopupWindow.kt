package com.jaldalio.cleanuser.view

import android.app.Activity

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.event.CancelSubscribeCauseEvent
import com.jaldalio.cleanuser.mvp.v.adapter.CancelSubscribeCauseAdapter

/**
 * 取消预约原因: confirm posts the checked cause as CancelSubscribeCauseEvent(cause, id).
 */
class CancelSubscribeCausePopupWindow(activity: Activity) : CausePopupWindow(
    activity, R.layout.popup_cancel_subscribe_cause, R.array.popup_cancel_subscribe_cause,
    CancelSubscribeCauseAdapter(), "请选择取消原因", ::CancelSubscribeCauseEvent
)
