package com.jaldalio.cleanuser.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CommonCauseBean
import com.jaldalio.cleanuser.event.CancelSubscribeCauseEvent
import com.jaldalio.cleanuser.mvp.v.adapter.CancelSubscribeCauseAdapter
import com.jaldalio.cleanuser.utils.RxBus

/**
 * 取消预约原因: one cause can be checked; confirm posts it as CancelSubscribeCauseEvent(cause, id).
 * A cause's id is its position in R.array.popup_cancel_subscribe_cause plus one (0 is "none").
 */
class CancelSubscribeCausePopupWindow(activity: Activity) : PopupWindow(activity) {

    private val mCauseList = ArrayList<CommonCauseBean>()
    private val mAdapter = CancelSubscribeCauseAdapter()

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_cancel_subscribe_cause, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val causes = activity.resources.getStringArray(R.array.popup_cancel_subscribe_cause)
        for (i in causes.indices) {
            mCauseList.add(CommonCauseBean(causes[i], i + 1, false))
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(mCauseList)
        mAdapter.setOnItemClickListener { _, _, position ->
            for (bean in mCauseList) {
                bean.isCheck = false
            }
            mAdapter.getItem(position)?.isCheck = true
            mAdapter.notifyDataSetChanged()
        }

        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.confirm).setOnClickListener {
            val cause = mCauseList.firstOrNull { it.isCheck }
            if (cause == null) {
                Toast.makeText(activity, "请选择取消原因", Toast.LENGTH_SHORT).show()
            } else {
                RxBus.post(CancelSubscribeCauseEvent(cause.cause, cause.id))
                dismiss()
            }
        }
    }
}
