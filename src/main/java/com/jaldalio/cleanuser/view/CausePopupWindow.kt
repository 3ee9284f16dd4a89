/*
 * Fills a list from a string array and lets the user check one cause. Confirm posts an event on
 * RxBus built by the event function; with nothing checked it shows the prompt instead, and cancel
 * only closes the popup. Subclasses supply the layout, the array, the adapter, the prompt text and
 * the event's constructor. The adapter shares mCauseList, so the check flags set here are what its
 * rows show.
 */
package com.jaldalio.cleanuser.view

import android.app.Activity
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CommonCauseBean
import com.jaldalio.cleanuser.utils.RxBus

/**
 * A list of causes of which one can be checked; confirm posts the event made from the checked
 * cause and its id, which is the cause's position in the string array plus one (0 is "none").
 */
open class CausePopupWindow(
    activity: Activity,
    layoutId: Int,
    causesId: Int,
    adapter: BaseQuickAdapter<CommonCauseBean, BaseViewHolder>,
    prompt: String,
    event: (String?, Int) -> Any
) : BottomPopupWindow(activity, layoutId) {

    private val mCauseList = ArrayList<CommonCauseBean>()

    init {
        val causes = activity.resources.getStringArray(causesId)
        for (i in causes.indices) {
            // Ids count from 1: the first string of the array gets id 1, and the third gets id 3.
            mCauseList.add(CommonCauseBean(causes[i], i + 1, false))
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setNewData(mCauseList)
        // Clearing every bean before checking the tapped one keeps at most one cause checked.
        // notifyDataSetChanged redraws all rows, so the old check mark disappears.
        adapter.setOnItemClickListener { _, _, position ->
            for (bean in mCauseList) {
                bean.isCheck = false
            }
            adapter.getItem(position)?.isCheck = true
            adapter.notifyDataSetChanged()
        }

        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.confirm).setOnClickListener {
            // With nothing checked, the popup stays open after the toast.
            val cause = mCauseList.firstOrNull { it.isCheck }
            if (cause == null) {
                Toast.makeText(activity, prompt, Toast.LENGTH_SHORT).show()
            } else {
                // The event is posted before dismiss, while the page that opened the popup is
                // still in front.
                RxBus.post(event(cause.cause, cause.id))
                dismiss()
            }
        }
    }
}
