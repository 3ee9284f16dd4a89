/*
 * Shows one cleaner's comments as a paged list, with the cleaner id taken from the launching
 * intent's "cleanId" extra. Pull-to-refresh resets the page counter and cursor to 0 and requests
 * the first page. The adapter's load-more callback bumps the counter and requests the page after
 * the last comment held. Results come back through getCleanCommentSuccess or
 * getCleanCommentFailed, which edit one shared list and tell the adapter to redraw.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.mvp.p.activity.order.CleanCommentActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.CleanCommentActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.CommonCommentAdapter
import com.jaldalio.cleanuser.mvp.v.view.order.CleanCommentActivityView
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_clean_comment.*

class CleanCommentActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, CleanCommentActivityView {
//评论

    private var mIndex = 0
    // Paging cursor: the id of the last comment in mCommentList, or 0 to request from the start.
    private var mLastId = 0
    private var mCleanerId = ""
    private lateinit var mCommonCommentAdapter: CommonCommentAdapter
    private lateinit var mCleanCommentActivityPresenter: CleanCommentActivityPresenter

    // Bound to the adapter once in initView, then mutated in place by getCleanCommentSuccess.
    private val mCommentList = ArrayList<CommentBean>()

    //评论列表
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clean_comment)
        mCleanerId = intent.getStringExtra("cleanId")
        initView()
        initClick()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(this)
        mCommonCommentAdapter = CommonCommentAdapter()
        recyclerView.adapter = mCommonCommentAdapter
        mCommonCommentAdapter.setNewData(mCommentList)
        // Must exist before onRefresh below, which calls it. initClick runs after initView because
        // it needs the adapter.
        mCleanCommentActivityPresenter = CleanCommentActivityPresenterImpl(this)
        onRefresh()
    }

    private fun initClick() {
        //返回
        RxView.clicks(back)
                .subscribe {
                    onBackPressed()
                }
        mCommonCommentAdapter.setOnLoadMoreListener({
            // A non-zero mIndex makes the next success append instead of replace.
            mIndex++
            mCleanCommentActivityPresenter.getCleanCommentList(getCleanerId(), getLastId())
        }, recyclerView)
    }

    override fun onRefresh() {
        // Zeroing both makes the next success clear the list and fetch from the start.
        mIndex = 0
        mLastId = 0
        mCleanCommentActivityPresenter.getCleanCommentList(getCleanerId(), getLastId())
    }


    override fun getCleanCommentSuccess(result: BaseModel<List<CommentBean>>) {
        result.info?.apply {

            // An empty page calls loadMoreEnd, which stops further load-more callbacks.
            if (!this.isEmpty()) {
                mCommonCommentAdapter.loadMoreComplete()
            } else {
                mCommonCommentAdapter.loadMoreEnd()
            }
            // For example, a refresh returning comments ending in id 57 sets the cursor to 57.
            // Load-more then sends 57 with mIndex 1, and that page is appended.
            if (mIndex == 0) {
                mCommentList.clear()
            }
            mCommentList.addAll(this)
            if (mCommentList.size > 0) {
                // Guarded so that an empty first page leaves the cursor at 0.
                mLastId = mCommentList[mCommentList.size - 1].id
            }
        }
        // Runs even when info is null.
        mCommonCommentAdapter.notifyDataSetChanged()
    }

    override fun getCleanerId(): String = mCleanerId
    override fun getLastId(): Int = mLastId
    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun getCleanCommentFailed(message: String?) {
        mCommonCommentAdapter.loadMoreFail()
        message?.apply {
            Toast.makeText(this@CleanCommentActivity, this, Toast.LENGTH_SHORT).show()
        }
    }
}
