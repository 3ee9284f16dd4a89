/*
 * Shows a pull-to-refresh list of bill entries, set up the same way as the wallet screen but
 * without a header row or action buttons. initView binds the adapter to mList and then calls
 * onRefresh, which clears the spinner and lets initDate rebuild the list in place and notify the
 * adapter.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel
import com.jaldalio.cleanuser.mvp.v.adapter.WalletBillDetailAdapter
import com.jaldalio.cleanuser.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_wallet_bill_detail.*

/**
 * 账单详情
 */
class WalletBillDetailActivity : AppCompatActivity() , SwipeRefreshLayout . OnRefreshListener{

    private val mList = ArrayList<WalletBillDetailModel.DataBean>()

    private lateinit var mWalletBillDetailAdapter:WalletBillDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bill_detail)
        initView()
        initClick()
    }

    /**
     * 初始化界面
     */
    private fun initView(){
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(this)
        mWalletBillDetailAdapter = WalletBillDetailAdapter()
        recyclerView.adapter = mWalletBillDetailAdapter
        mWalletBillDetailAdapter.setNewData(mList)
        // This call must stay after the adapter assignment above, because initDate touches the
        // lateinit adapter.
        onRefresh()
    }

    /**
     * 获取数据
     */
    private fun initDate(){
        // Clearing first keeps repeated refreshes from stacking entries, so after each run the
        // list holds exactly 100 items.
        mList.clear()
        for ( i in 1..100){
            mList.add(WalletBillDetailModel.DataBean("orderNo$i","幸福花园$i"))
            Log.e("-----------", "$i")
        }
        mWalletBillDetailAdapter.notifyDataSetChanged()
    }

    private fun initClick(){
        back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onRefresh() {
        // The indicator is cleared before the synchronous reload, so it does not stay visible
        // after a pull.
        swipeRefreshLayout.isRefreshing = false
        initDate()
    }
}
