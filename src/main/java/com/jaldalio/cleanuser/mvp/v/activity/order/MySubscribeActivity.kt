/*
 * Shows a pull-to-refresh list of orders and opens the order detail screen when a row is tapped.
 * onCreate sets up the views before the click handlers. The initView step creates the adapter,
 * binds it to the list and triggers the first load through onRefresh. Each refresh clears
 * mOrderList, fills it again and tells the adapter to redraw, so the same list object is reused
 * for the whole life of the screen.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel
import com.jaldalio.cleanuser.mvp.v.adapter.MySubscribeOrderAdapter
import com.jaldalio.cleanuser.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_my_subscribe.*

/**
 * 我的预约
 */
class MySubscribeActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    // Holds the rows behind the adapter; it starts empty and is cleared and refilled on every
    // refresh.
    private var mOrderList = ArrayList<WalletBillDetailModel.DataBean>()

    private lateinit var mOrderAdapter: MySubscribeOrderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_subscribe)

        // The initView step must come first: initClick uses mOrderAdapter, a lateinit field
        // assigned only in initView, so swapping these calls would throw
        // UninitializedPropertyAccessException.
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        swipeRefreshLayout.apply {
            setOnRefreshListener(this@MySubscribeActivity)
            setColorSchemeColors(Color.rgb(47, 223, 189))
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MySubscribeActivity)
            mOrderAdapter = MySubscribeOrderAdapter()
            adapter = mOrderAdapter
            // The list is still empty at this point; the first rows arrive through the onRefresh
            // call just below.
            mOrderAdapter.setNewData(mOrderList)
        }

        // Loads the first rows straight away, without the user having to swipe.
        onRefresh()
    }

    private fun initClick() {
        back.setOnClickListener { onBackPressed() }

        // Every row opens the same detail screen with no extras, so the tapped position is not
        // passed on.
        mOrderAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this@MySubscribeActivity, OrderDetailActivity::class.java))
        }

        mOrderAdapter.setOnItemChildClickListener { adapter, view, position ->
            val id = view?.id
            when (id) {
            }
        }

    }

    override fun onRefresh() {
        // The spinner can be hidden before loading because initDate finishes synchronously on the
        // main thread.
        swipeRefreshLayout.isRefreshing = false
        initDate()
    }

    private fun initDate() {
        // Each call fills the list anew with 100 entries numbered 1 to 100, e.g. "orderNo1" with
        // "打扫幸福花园1".
        mOrderList.clear()
        for (i in 1..100) {
            mOrderList.add(WalletBillDetailModel.DataBean(
                "orderNo$i",
                "打扫幸福花园$i"
            ))
        }
        //通知数据发生变化
        mOrderAdapter.notifyDataSetChanged()
    }

}
