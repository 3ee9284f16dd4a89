/*
 * Shows the user's expense bills as a paged, pull-to-refresh list, loaded and deleted through a
 * presenter that reports back via this view's callbacks. Paging rests on mIndex and mLastId:
 * onRefresh zeroes both, load-more raises mIndex, and each successful page stores the last row's
 * billId in mLastId as the cursor for the next request. A success while mIndex is 0 replaces the
 * rows instead of appending. Deleting stores the tapped row's billId in mBillId before calling the
 * presenter, and a successful delete triggers a full refresh.
 */
package com.jaldalio.cleanuser.mvp.v.activity.member

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.ExpenseDetailBean
import com.jaldalio.cleanuser.mvp.p.activity.member.ExpenseDetailActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.member.ExpenseDetailActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.ExpenseDetailAdapter
import com.jaldalio.cleanuser.mvp.v.view.member.ExpenseDetailActivityView
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_expense_detail.*

class ExpenseDetailActivity : BaseActivity(), ExpenseDetailActivityView, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mExpenseDetailActivityPresenter: ExpenseDetailActivityPresenter
    private lateinit var mExpenseDetailAdapter: ExpenseDetailAdapter
    //列表数据
    private val mExpenseBillList = ArrayList<ExpenseDetailBean>()
    // billId of the last row held, sent as the cursor for the next page; 0 means start from the
    // first page.
    private var mLastId = 0
    // Number of load-more requests since the last refresh; only 0 makes a success clear the list
    // first.
    private var mIndex = 0
    // billId of the row being deleted, handed to the presenter through getBillId().
    private var mBillId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_detail)
        // initView must run before initClick, which registers listeners on the adapter created
        // there.
        initView()
        initClick()
    }

    private fun initView(){
        /**设置状态栏*/
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager= LinearLayoutManager(this)
        mExpenseDetailAdapter= ExpenseDetailAdapter()
        recyclerView.adapter=mExpenseDetailAdapter
        mExpenseDetailAdapter.setNewData(mExpenseBillList)
        mExpenseDetailActivityPresenter=ExpenseDetailActivityPresenterImpl(this)
        // Must stay after the presenter is created, since onRefresh calls it at once.
        onRefresh()
    }

    private fun initClick(){
        /**返回键*/
        RxView.clicks(back).subscribe { onBackPressed() }
        mExpenseDetailAdapter.setOnLoadMoreListener({
            // mLastId is left as the last success set it, so this asks for the rows after the last
            // one shown.
            mIndex++
            JLog.e("看看这里是什么===${mIndex}")
            mExpenseDetailActivityPresenter.getExpenseBillList(getUserId_2(),getLastId())
        },recyclerView)
        mExpenseDetailAdapter.setOnItemChildClickListener { adapter, view, position ->
            var bean=mExpenseDetailAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                // Only the child view with id evaluate acts: it deletes that row's bill.
                R.id.evaluate -> {
                   mBillId=bean.billId
                    mExpenseDetailActivityPresenter.deleteExpenseBill(getUserId_2(),getBillId())

                }
            }
        }
        mExpenseDetailAdapter.setOnItemClickListener { adapter, view, position ->
            val bean=mExpenseDetailAdapter.getItem(position) ?: return@setOnItemClickListener
            Toast.makeText(this,"==${bean.billId}",Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRefresh() {
        mIndex=0
        mLastId=0
        mExpenseDetailActivityPresenter.getExpenseBillList(getUserId_2(),getLastId())
    }

    /**获取消费明细列表成功*/
    override fun getExpenseBillListSuccess(result: BaseModel<List<ExpenseDetailBean>>) {
        val list=result.info
        // A null info leaves the rows and load-more state untouched; the list is only redrawn.
        if (list!=null){
            // An empty page ends load-more, so the adapter stops asking for further pages.
            if (list.isNotEmpty()){
                mExpenseDetailAdapter.loadMoreComplete()
            }else{
                mExpenseDetailAdapter.loadMoreEnd()
            }
            if (mIndex==0){
                mExpenseBillList.clear()
            }
            mExpenseBillList.addAll(list)
            // Example: a page with billIds 12 and 9 leaves mLastId at 9 for the next call; a
            // refresh that returns nothing leaves the list empty and mLastId at 0.
            if (mExpenseBillList.size>0){
                mLastId=mExpenseBillList[mExpenseBillList.size-1].billId
            }
        }
        mExpenseDetailAdapter.notifyDataSetChanged()
    }

    /**删除消费明细成功*/
    override fun deleteExpenseBillSuccess(msg: String?) {
        if (msg!=null){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
        }
        // Reloading from the first page drops the deleted row and resets the cursor.
        onRefresh()
    }

    override fun getBillId(): Int {
        return mBillId
    }

    override fun getUserId_2(): String {
        // Returns an empty string when no user_id is stored.
        return PreferencesUtils.getString("user_id","")
    }

    override fun getLastId(): Int {
        return mLastId
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing=true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing=false
    }

    /**
     * 获取消费明细列表失败
     * */
    override fun getExpenseBillListFailed(msg: String?) {
        // A failed page is asked for again when the last row shows next.
        mExpenseDetailAdapter.loadMoreFail()
        if (msg!=null){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
        }
    }

    /**删除消费明细失败*/
    override fun deleteExpenseBillFailed(msg: String?) {
        if (msg!=null){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
        }
    }

}
