/*
 * Lets the user pick a day and a time slot for a cleaner, then reports the chosen slot and closes.
 * onCreate binds a horizontal day list and a four-column slot grid to mWeekList and mTimeList,
 * then asks the presenter for slots on the current date. The presenter answers through
 * getSelectServiceDateSuccess, which fills the day list only once but replaces the slot list on
 * every response. Tapping another day updates mDate and requests again. The confirm button posts a
 * SelectDateEvent through RxBus and finishes. Both lists are given to their adapters once and
 * afterwards only changed in place, followed by notifyDataSetChanged.
 */
package com.jaldalio.cleanuser.mvp.v.activity.clean

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.DayInfo
import com.jaldalio.cleanuser.bean.SelectServiceDateBean
import com.jaldalio.cleanuser.bean.TimeInfo
import com.jaldalio.cleanuser.event.SelectDateEvent
import com.jaldalio.cleanuser.mvp.p.activity.clean.SelectServiceDateActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.clean.SelectServiceDateActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.SelectServiceTimeAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.SelectServiceWeekAdapter
import com.jaldalio.cleanuser.mvp.v.view.clean.SelectServiceDateActivityView
import com.jaldalio.cleanuser.utils.DateUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_select_service_date.*

class SelectServiceDateActivity : BaseActivity(), SelectServiceDateActivityView {
    private lateinit var mSelectServiceDateActivityPresenter: SelectServiceDateActivityPresenter
    private lateinit var mSelectServiceTimeAdapter: SelectServiceTimeAdapter
    private lateinit var mSelectServiceWeekAdapter: SelectServiceWeekAdapter
    // Starts as DateUtils.currentDate and is replaced by the date of each newly tapped day;
    // getDate hands it to the presenter.
    private var mDate: String = DateUtils.currentDate
    private var mWeekList: ArrayList<DayInfo> = ArrayList()
    private var mTimeList: ArrayList<TimeInfo> = ArrayList()
    // Read from the "cleanerId" intent extra in initView and sent with every request.
    private var mCleanerId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_service_date)
        initView()
        initClick()
    }

    private fun initView() {
        mCleanerId = intent.getStringExtra("cleanerId")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        timeRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mSelectServiceTimeAdapter = SelectServiceTimeAdapter()
        timeRecyclerView.adapter = mSelectServiceTimeAdapter
        mSelectServiceTimeAdapter.setNewData(mTimeList)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        weekRecyclerView.layoutManager = layoutManager
        mSelectServiceWeekAdapter = SelectServiceWeekAdapter()
        weekRecyclerView.adapter = mSelectServiceWeekAdapter
        mSelectServiceWeekAdapter.setNewData(mWeekList)
        mSelectServiceDateActivityPresenter = SelectServiceDateActivityPresenterImpl(this)
        // The first request runs before any day is tapped, so it uses the initial date.
        mSelectServiceDateActivityPresenter.getSelectServiceDate(getUserId_2(), getDate(), getCleanerId())
    }

    private fun initClick() {
        RxView.clicks(back)
            .subscribe { onBackPressed() }
        RxView.clicks(confirm_service_time)
            .subscribe {
                // Stays null if no slot is checked, and the event then carries null. The time-slot
                // listener clears all other flags before checking one, so at most one slot is
                // checked.
                var time: String? = null
                for(t in mTimeList) {
                    if (t.isCheck) {
                        time = t.time
                    }
                }
                RxBus.post(SelectDateEvent(time))
                finish()
            }
        mSelectServiceWeekAdapter.setOnItemClickListener { _, _, position ->
            val item = mSelectServiceWeekAdapter.getItem(position)
            if (item != null) {
                // Tapping the day that is already selected sends no new request.
                if (item.isCheck) return@setOnItemClickListener
                for (day in mWeekList) {
                    day.isCheck = false
                }
                item.isCheck = true
                mSelectServiceWeekAdapter.notifyDataSetChanged()
                mDate = item.date
                // The week list is already filled, so the response only replaces the time slots
                // for the new date.
                mSelectServiceDateActivityPresenter.getSelectServiceDate(getUserId_2(), getDate(), getCleanerId())
            }
        }
        mSelectServiceTimeAdapter.setOnItemClickListener { _, _, position ->
            val item = mSelectServiceTimeAdapter.getItem(position)
            if (item != null) {
                // Slots with status 2 ignore taps, so they can never become the checked slot.
                if (item.status == 2) {
                    return@setOnItemClickListener
                }
                if (item.isCheck) return@setOnItemClickListener
                // Clearing every flag first keeps the selection to a single slot.
                for (time in mTimeList) {
                    time.isCheck = false
                }
                item.isCheck = true
                mSelectServiceTimeAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getSelectServiceDateSuccess(result: BaseModel<SelectServiceDateBean>) {
        val info = result.info
        if (info != null) {
            val dayInfos = info.dayInfos
            // The week list is only filled from the first response
            if (mWeekList.size <= 0) {
                mWeekList.clear()
                if (dayInfos != null) {
                    if (dayInfos.isNotEmpty()) {
                        mWeekList.addAll(dayInfos)
                        // The first returned day is marked selected, but mDate is not changed
                        // here.
                        mWeekList[0].isCheck = true
                    }
                }
            }
            mSelectServiceWeekAdapter.notifyDataSetChanged()

            val timeInfos = info.timeInfos
            // Cleared before refilling, so a response with null or empty timeInfos leaves no
            // slots. Any earlier selection is dropped, and confirming would then post null.
            mTimeList.clear()
            if (timeInfos != null) {
                if (timeInfos.isNotEmpty()) {
                    mTimeList.addAll(timeInfos)
                }
            }
            mSelectServiceTimeAdapter.notifyDataSetChanged()
        }

    }

    override fun getCleanerId(): String {
        return mCleanerId
    }

    override fun getUserId_2(): String {
        // Falls back to an empty string when no "user_id" is stored.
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
        // A failure without a message shows nothing.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
