/*
 * Shows a product's comments in a list with pull-to-refresh and paged loading. Each request passes
 * the id of the last comment held as a cursor. onRefresh resets the page state and loads the first
 * page, and the adapter's load-more callback asks for the next one. getProductCommentSuccess
 * either replaces or extends mCommentList, depending on mIndex, and then records the new cursor.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.mvp.p.activity.order.ProductCommentActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.ProductCommentActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.CommonCommentAdapter
import com.jaldalio.cleanuser.mvp.v.view.order.ProductCommentActivityView
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_product_comment.*

class ProductCommentActivity : BaseActivity(), ProductCommentActivityView, SwipeRefreshLayout.OnRefreshListener {


    private var mProductId: String = ""
    // Page counter. Only whether it is 0 matters here: 0 makes the next result replace the list
    // instead of extending it.
    private var mIndex: Int = 0
    // Handed to the adapter in initView and then only changed in place, never reassigned.
    private var mCommentList = ArrayList<CommentBean>()
    // Cursor sent with each request: the id of the last comment held, or 0 after a refresh.
    private var mLastId: Int = 0
    private lateinit var mCommonCommentAdapter: CommonCommentAdapter
    private lateinit var mProductCommentActivityPresenter: ProductCommentActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_comment)
        initView()
        initClick()
    }

    private fun initView() {
        mProductId = intent.getStringExtra("productId")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(this@ProductCommentActivity)
        mCommonCommentAdapter = CommonCommentAdapter()
        recyclerView.adapter = mCommonCommentAdapter
        mCommonCommentAdapter.setNewData(mCommentList)
        mProductCommentActivityPresenter = ProductCommentActivityPresenterImpl(this);
        // The first load goes through onRefresh, so it uses the same reset path as a
        // pull-to-refresh.
        onRefresh()
    }


    private fun initClick() {
        RxView.clicks(back)
                .subscribe {
                    onBackPressed()
                }

        mCommonCommentAdapter.setOnLoadMoreListener({
            // Raising mIndex above 0 makes the coming result append. getLastId supplies the cursor
            // from the previous page.
            mIndex++
            mProductCommentActivityPresenter.getProductCommentList(getProductId(), getLastId())
        }, recyclerView)
    }


    override fun onRefresh() {
        // Both are reset before the request so that its result clears the list and 0 is sent as
        // the last id.
        mIndex = 0
        mLastId = 0
        mProductCommentActivityPresenter.getProductCommentList(getProductId(), getLastId())
    }

    override fun getProductCommentSuccess(result: BaseModel<List<CommentBean>>) {
        result.info?.let {
            // An empty page calls loadMoreEnd, which ends paging. A non-empty page calls
            // loadMoreComplete, so scrolling can load again.
            if (it.isNotEmpty()) {
                mCommonCommentAdapter.loadMoreComplete()
            } else {
                mCommonCommentAdapter.loadMoreEnd()
            }
            // After a refresh, mIndex is 0 and old comments are dropped. After one load-more,
            // mIndex is 1 and new ones are added to the end.
            if (mIndex == 0) {
                mCommentList.clear()
            }
            mCommentList.addAll(it)
            if (mCommentList.isNotEmpty()) {
                // If the list holds ids 10, 9 and 8, mLastId becomes 8 and is sent with the next
                // load-more.
                mLastId = mCommentList[mCommentList.size - 1].id
            }
        }
        // Runs even when info is null, so the list is redrawn either way.
        mCommonCommentAdapter.notifyDataSetChanged()
    }

    override fun getProductId(): String {
        return mProductId
    }

    override fun getLastId(): Int {
        return mLastId
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun getProductCommentFailed(message: String?) {
        // Called for every failure, including a failed refresh, not only for load-more.
        mCommonCommentAdapter.loadMoreFail()
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
