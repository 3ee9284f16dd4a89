/*
 * Shows the wallet screen: a pull-to-refresh list of transaction entries topped by a tappable
 * header, plus buttons that open the withdraw and recharge screens. onCreate inflates the layout,
 * and initView then sets up the status bar, list and adapter before calling onRefresh, so the list
 * is filled once at start and again on every pull. initDate refills the shared mList in place and
 * tells the adapter to redraw; a tap on the header opens WalletBillDetailActivity.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel
import com.jaldalio.cleanuser.mvp.v.adapter.WalletTransactionDetailAdapter
import com.jaldalio.cleanuser.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_wallet.*

/**
 * 钱包模块
 */
class WalletActivity : AppCompatActivity() , SwipeRefreshLayout . OnRefreshListener{

    // The adapter receives this list once in initView; later loads clear and refill this same
    // instance instead of replacing it.
    private val mList = ArrayList<WalletBillDetailModel.DataBean>()

    private lateinit var mWalletTransactionDetailAdapter:WalletTransactionDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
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
        // The adapter must be assigned here, before onRefresh runs at the end of this method,
        // because initDate reads this lateinit field.
        mWalletTransactionDetailAdapter = WalletTransactionDetailAdapter()
        recyclerView.adapter = mWalletTransactionDetailAdapter
        mWalletTransactionDetailAdapter.setNewData(mList)
        mWalletTransactionDetailAdapter.addHeaderView(addHeadView())
        onRefresh()
    }

    /**
     * 为adapter添加头布局
     */
    private fun addHeadView() : View {
        val layoutInflater = layoutInflater
        // Passing the RecyclerView's parent with attachToRoot false lets the header take its
        // layout params from that parent without being added to it; the adapter places it as a
        // header row.
        val view = layoutInflater.inflate(R.layout.head_wallet, (recyclerView.parent as ViewGroup), false)
        view.setOnClickListener{
            val intent = Intent(this, WalletBillDetailActivity ::class.java)
            startActivity(intent)
        }
        return view
    }

    /**
     * 获取数据
     */
    private fun initDate(){
        mList.clear()
        for ( i in 1..100){
            mList.add(WalletBillDetailModel.DataBean("orderNo$i","幸福花园$i"))
            Log.e("-----------", "$i")
        }
        mWalletTransactionDetailAdapter.notifyDataSetChanged()
    }

    override fun onRefresh() {
        // The reload below runs synchronously, so the spinner is cleared at once; every pull
        // yields the same 100 entries, orderNo1 through orderNo100.
        swipeRefreshLayout.isRefreshing = false
        initDate()
    }

    private fun initClick(){
        back.setOnClickListener {
            onBackPressed()
        }
        withdrawDeposit.setOnClickListener {
            val intent = Intent(this, WithdrawDepositActivity ::class.java)
            startActivity(intent)
        }
        recharge.setOnClickListener {
            val intent = Intent(this,RechargeActivity ::class.java)
            startActivity(intent)
        }

    }
}
