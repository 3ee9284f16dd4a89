/*
 * Shows an order's tracking steps as a vertical timeline. initView sets up the list and asks
 * TailAfterOrderActivityPresenterImpl for the steps by the "orderNo" extra. The answer refills the
 * adapter's list and marks its last step; a failure shows the message as a toast.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.TailAfterOrderBean
import com.jaldalio.cleanuser.mvp.p.activity.order.TailAfterOrderActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.TailAfterOrderActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.TailAfterOrderAdapter
import com.jaldalio.cleanuser.mvp.v.view.order.TailAfterOrderActivityView
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_tail_after_order.*

/**
 * 订单跟踪: the order's steps as a timeline. Extra "orderNo".
 */
class TailAfterOrderActivity : BaseActivity(), TailAfterOrderActivityView {

    private var mOrderNo = ""
    // The adapter's own data list, passed to setNewData, so it is changed in place and then
    // notified.
    private val mTailAfterOrderList = ArrayList<TailAfterOrderBean>()
    private lateinit var mTailAfterOrderAdapter: TailAfterOrderAdapter
    private lateinit var mTailAfterOrderActivityPresenter: TailAfterOrderActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tail_after_order)
        initView()
        RxView.clicks(back).subscribe { onBackPressed() }
    }

    private fun initView() {
        // Empty when the extra is missing; the request is still sent.
        mOrderNo = intent.getStringExtra("orderNo") ?: ""
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        mTailAfterOrderAdapter = TailAfterOrderAdapter()
        recyclerView.adapter = mTailAfterOrderAdapter
        mTailAfterOrderAdapter.setNewData(mTailAfterOrderList)

        mTailAfterOrderActivityPresenter = TailAfterOrderActivityPresenterImpl(this)
        mTailAfterOrderActivityPresenter.getTailAfterOrderList(getOrderNo())
    }

    /**
     * The last step is marked isLast, so the adapter draws no connector line below it.
     */
    override fun getTailAfterOrderListSuccess(result: BaseModel<List<TailAfterOrderBean>>) {
        mTailAfterOrderList.clear()
        // A null info leaves the list empty.
        result.info?.let { mTailAfterOrderList.addAll(it) }
        // last() throws on an empty list, hence the check. Example: with 3 steps only the step at
        // index 2 gets isLast.
        if (mTailAfterOrderList.isNotEmpty()) {
            mTailAfterOrderList.last().isLast = true
        }
        mTailAfterOrderAdapter.notifyDataSetChanged()
    }

    override fun getTailAfterOrderListFailed(message: String?) {
        // A null message shows no toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getOrderNo(): String = mOrderNo

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }
}
