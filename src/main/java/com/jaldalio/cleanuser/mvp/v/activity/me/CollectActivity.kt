/*
 * Shows the user's collected cleaners in a pull-to-refresh list that loads more rows on scroll,
 * and opens a cleaner's detail screen on tap. Refresh and load-more both ask the presenter for a
 * page, passing the stored user id and the current cursor. The presenter answers through
 * getCollectListSuccess or getCollectListFailed, while showLoading and hideLoading drive the
 * refresh spinner. mIndex tells a reply whether to replace the list or append to it, and mLastId,
 * taken from the last loaded row, is the cursor for the next request.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CollectBean
import com.jaldalio.cleanuser.mvp.p.activity.me.CollectActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.CollectActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.CollectAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.CollectActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

class CollectActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, CollectActivityView {

    /**
     * The adapter is handed this same list, so edits here appear once notifyDataSetChanged runs.
     */
    private var mCollectList: ArrayList<CollectBean> = arrayListOf()
    private lateinit var mCollectAdapter: CollectAdapter
    /**
     * 0 means the next successful reply replaces the list; each load-more raises it.
     */
    private var mIndex: Int = 0
    /**
     * Cursor sent as the last id; 0 asks for the first page.
     */
    private var mLastId: Int = 0
    private lateinit var mCollectActivityPresenter: CollectActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect)
        intView()
        initClick()
    }

    private fun intView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(Color.rgb(47, 223, 189))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        mCollectAdapter = CollectAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mCollectAdapter
        mCollectAdapter.setNewData(mCollectList)
        // Must be set before onRefresh below, which calls the presenter; reading the lateinit
        // field earlier would throw.
        mCollectActivityPresenter = CollectActivityPresenterImpl(this)
        onRefresh() //请求数据
    }

    private fun initClick() {
        RxView.clicks(findViewById<AppCompatImageView>(R.id.back)).subscribe { onBackPressed() }
        // A row tap passes that row's id as cleanerId; a null item does nothing.
        mCollectAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val collectBean = mCollectAdapter.getItem(position)
            if (collectBean != null) {
                val intent = Intent(this,
                        CleanerDetailActivity::class.java)
                intent.putExtra("cleanerId", collectBean.id)
                startActivity(intent)
            }
        }
        mCollectAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { //上拉加载更多
            // Only needs to be nonzero so the reply is appended; mLastId already holds the last
            // row's cursor.
            mIndex++
            mCollectActivityPresenter.getCollectList(getUserId_2(), getLastId())
        }, findViewById<RecyclerView>(R.id.recyclerView))
    }

    override fun onRefresh() {
        // Resetting both makes the next success clear the list, with the request starting from
        // cursor 0.
        mIndex = 0
        mLastId = 0
        mCollectActivityPresenter.getCollectList(getUserId_2(), getLastId())
    }

    override fun getCollectListSuccess(result: BaseModel<List<CollectBean>>) {
        val collectBeans = result.info
        // A null info leaves the list and load-more state as they are; only the redraw below runs.
        if (collectBeans != null) {
            // A non-empty page keeps load-more open; an empty one marks the end.
            if (collectBeans.isNotEmpty()) {
                mCollectAdapter.loadMoreComplete()
            } else {
                mCollectAdapter.loadMoreEnd()//加载结束
            }
            if (mIndex == 0) {
                mCollectList.clear()
            }
            mCollectList.addAll(collectBeans)
            if (mCollectList.size > 0) {
                // Example: after rows with lastId 7 and 12, the next load-more sends 12. If the
                // list is still empty, mLastId keeps its value, which is 0 after a refresh.
                mLastId = mCollectList[mCollectList.size - 1].lastId
            }
        }
        mCollectAdapter.notifyDataSetChanged()
    }

    /**
     * Empty string when no user id is stored.
     */
    override fun getUserId_2(): String = PreferencesUtils.getString("user_id", "")

    override fun getLastId(): Int = mLastId

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * A failed page is asked for again when the last row shows next. A null message shows no
     * toast.
     */
    override fun getCollectListFailed(message: String?) {
        mCollectAdapter.loadMoreFail()
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
