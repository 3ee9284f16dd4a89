/*
 * Shows the user's orders in a pull-to-refresh list. Tapping an order opens OrderComplainActivity
 * with that order's orderNo and closes this screen. initView builds the adapter over mOrderList
 * and creates the presenter, then starts the first load. The presenter is handed this view and
 * calls back showLoading, hideLoading and the success or failure method. On success the shared
 * list is refilled in place and the adapter is told to redraw.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.mvp.p.activity.me.SelectOrderActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.SelectOrderActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.SelectOrderAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.SelectOrderActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_select_order.*

class SelectOrderActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
                            SelectOrderActivityView {

    // This is the same list instance the adapter was given in initView, so it is cleared and
    // refilled rather than replaced.
    private val mOrderList = mutableListOf<OrderBean>()
    private lateinit var mOrderAdapter : SelectOrderAdapter
    private lateinit var mSelectOrderActivityPresenter: SelectOrderActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_order)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(this)
        mOrderAdapter = SelectOrderAdapter()
        recyclerView.adapter = mOrderAdapter
        mOrderAdapter.setNewData(mOrderList)

        // Created before onRefresh below, which calls it. initClick runs after initView, so
        // mOrderAdapter is set by then.
        mSelectOrderActivityPresenter = SelectOrderActivityPresenterImpl(this)
        onRefresh()
    }


    private fun initClick() {
        RxView.clicks(back).subscribe { onBackPressed() }
        mOrderAdapter.setOnItemClickListener { adapter, view, position ->
            var orderBean = mOrderAdapter.getItem(position)
            // The null check skips the tap when no item comes back for the position.
            if (orderBean != null) {
                var intent = Intent(this, OrderComplainActivity::class.java)
                intent.putExtra("orderNo", orderBean.orderNo)
                startActivity(intent)
                // finish removes this screen, so going back from the complaint screen skips the
                // selection list.
                finish()
            }
        }
    }

    override fun onRefresh() {
        // The user id comes from preferences and is an empty string when none is stored.
        mSelectOrderActivityPresenter.getSelectOrderList(getUserId_2())
    }

    override fun getSelectOrderListSuccess(result: BaseModel<List<OrderBean>>) {
        mOrderList.clear()
        // A null info leaves the list empty, so the screen shows no orders.
        result.info?.let { mOrderList.addAll(it) }
        mOrderAdapter.notifyDataSetChanged()
    }

    override fun getUserId_2(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun getSelectOrderListFailed(message: String?) {
        // A null message shows no toast.
        message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
