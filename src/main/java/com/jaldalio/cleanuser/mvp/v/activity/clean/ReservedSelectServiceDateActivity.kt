/*
 * Lets the user pick a service day and then a time slot, and posts the chosen time back over
 * RxBus. On creation it sets up a horizontal day list and a four-column time grid, backed by
 * mWeekList and mTimeList, and asks the presenter for slots for the stored user id and mDate. The
 * presenter answers through getSelectServiceDateSuccess or getSelectServiceDateFailed. Tapping
 * another day updates mDate and asks again. Tapping a time marks one slot, and confirm posts the
 * checked time and closes the screen.
 */
package com.jaldalio.cleanuser.mvp.v.activity.clean

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.DayInfo
import com.jaldalio.cleanuser.bean.SelectServiceDateBean
import com.jaldalio.cleanuser.bean.TimeInfo
import com.jaldalio.cleanuser.event.SelectDateEvent
import com.jaldalio.cleanuser.mvp.p.activity.clean.ReservedSelectServiceDateActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.clean.ReservedSelectServiceDateActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.ReservedSelectServiceTimeAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.SelectServiceWeekAdapter
import com.jaldalio.cleanuser.mvp.v.view.clean.ReservedSelectServiceDateActivityView
import com.jaldalio.cleanuser.utils.DateUtils
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_reserved_select_service_date.*

class ReservedSelectServiceDateActivity : BaseActivity(), ReservedSelectServiceDateActivityView {

    private var mSelectServiceWeekAdapter: SelectServiceWeekAdapter? = null
    private var mSelectServiceTimeAdapter: ReservedSelectServiceTimeAdapter? = null
    private var mSelectServiceDateActivityPresenter: ReservedSelectServiceDateActivityPresenter? = null


    // Starts at today's date and changes only when a different day is tapped. getDate hands it to
    // the presenter for each request.
    private var mDate: String = DateUtils.currentDate


    // The adapters receive these lists through setNewData, and the code later changes them only in
    // place before calling notifyDataSetChanged. The adapters are expected to show these same list
    // objects.
    private var mWeekList = ArrayList<DayInfo>()
    private var mTimeList = ArrayList<TimeInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reserved_select_service_date)

        // initView must run before initClick, because initClick dereferences both adapters with !!
        // to attach listeners.
        initView()

        initClick()

    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        timeRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mSelectServiceTimeAdapter = ReservedSelectServiceTimeAdapter()
        timeRecyclerView.adapter = mSelectServiceTimeAdapter
        // Starts empty; the grid fills once the first response reaches
        // getSelectServiceDateSuccess.
        mSelectServiceTimeAdapter!!.setNewData(mTimeList)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        weekRecyclerView.layoutManager = manager
        mSelectServiceWeekAdapter = SelectServiceWeekAdapter()
        weekRecyclerView.adapter = mSelectServiceWeekAdapter
        mSelectServiceWeekAdapter!!.setNewData(mWeekList)

        mSelectServiceDateActivityPresenter =
            ReservedSelectServiceDateActivityPresenterImpl(
                this
            )

        // The first request uses today's date, since no day has been tapped yet.
        mSelectServiceDateActivityPresenter!!.getSelectServiceDate(
            getUserId_2(), getDate()
        )

    }

    private fun initClick() {

        RxView.clicks(back)
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    onBackPressed()
                }
            })

        RxView.clicks(confirm_service_time)
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {

                    // Stays null if no slot is checked, so the event is then posted with a null
                    // time. If several items were checked, the last one would win, but the time
                    // listener keeps at most one checked.
                    var mTime: String? = null

                    mTimeList.forEach {
                        if (it.isCheck) {
                            mTime = it.time
                        }
                    }

                    JLog.e("传回来的时间=====   $mTime")

                    RxBus.post(SelectDateEvent(mTime))

                    finish()
                }
            })

        mSelectServiceWeekAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val item = mSelectServiceWeekAdapter!!.getItem(position)
                if (item == null) return
                // Tapping the day that is already selected does nothing, so the same date is not
                // requested twice.
                if (item.isCheck) return
                mWeekList.forEach {
                    it.isCheck = false
                }
                item.isCheck = true
                mSelectServiceWeekAdapter!!.notifyDataSetChanged()

                // For example, tapping a day whose date differs from today makes getDate return
                // that item's date in the request below.
                mDate = item.date

                mSelectServiceDateActivityPresenter!!.getSelectServiceDate(
                    getUserId_2(), getDate()
                )
            }
        })

        mSelectServiceTimeAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val item = mSelectServiceTimeAdapter!!.getItem(position)
                if (item == null) return
                // Slots with status 2 cannot be selected; the tap is ignored.
                if (item.status == 2) return
                if (item.isCheck) return

                mTimeList.forEach {
                    it.isCheck = false
                }
                item.isCheck = true
                mSelectServiceTimeAdapter!!.notifyDataSetChanged()
            }
        })


    }

    override fun getSelectServiceDateSuccess(result: BaseModel<SelectServiceDateBean>) {

        result.info?.apply {
            val dayInfos = dayInfos
            // The day strip is filled only from the first response that carries days, and the
            // first day is checked by default. Later responses, such as those after a day tap,
            // leave the days and their check state as they are.
            if (mWeekList.size <= 0) {
                mWeekList.clear()
                if (null != dayInfos && !dayInfos.isEmpty()) {
                    mWeekList.addAll(dayInfos)
                    mWeekList[0].isCheck = true
                }
            }
            mSelectServiceWeekAdapter!!.notifyDataSetChanged()

            val timeInfos = timeInfos
            // The time grid is replaced on every response, so a newly chosen day starts from the
            // server's slot list and the earlier selection is lost.
            mTimeList.clear()
            if (null != timeInfos && !timeInfos.isEmpty()) {
                mTimeList.addAll(timeInfos)
            }
            mSelectServiceTimeAdapter!!.notifyDataSetChanged()
        }
    }

    override fun getUserId_2(): String {
        // Returns an empty string when no user_id has been stored.
        return PreferencesUtils.getString("user_id", "")
    }

    override fun getDate(): String {
        return mDate
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun getSelectServiceDateFailed(message: String?) {
        // A null message shows no toast.
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }


}
