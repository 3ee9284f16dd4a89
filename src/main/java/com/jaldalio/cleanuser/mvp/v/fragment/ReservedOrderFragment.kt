/*
 * Shows a paged, pull-to-refresh list of the stored user's orders with status 10, and opens an
 * order's detail screen when a row is tapped. A swipe, onResume, or a delete or comment event from
 * RxBus resets the page index and last id to zero and asks the presenter for the first page.
 * Load-more instead asks for the rows after the last id seen. The presenter answers through
 * getOrderListSuccess or getOrderListFailed, which edit mOrderList, the list the adapter displays.
 */
package com.jaldalio.cleanuser.mvp.v.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.event.CommentEvent
import com.jaldalio.cleanuser.event.DeleteOrderEvent
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderDetailActivity
import com.jaldalio.cleanuser.mvp.v.adapter.ReservedOrderAdapter
import com.jaldalio.cleanuser.mvp.v.view.fragment.OrderFragmentView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_order.*

class ReservedOrderFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, OrderFragmentView {

    // Sent to the presenter as the status argument of every list request.
    override fun getStatus(): Int = 10

    private lateinit var mOrderAdapter: ReservedOrderAdapter
    // Passed to the adapter in initView; getOrderListSuccess edits it in place and then calls
    // notifyDataSetChanged.
    private val mOrderList = mutableListOf<OrderBean>()
    private var mOrderFragmentPresenter: OrderFragmentPresenter? = null
    // Zero means the next successful result replaces the list; any higher value means it is
    // appended.
    private var mIndex = 0
    // Id of the last loaded row, sent as the paging cursor; reset to 0 on refresh.
    private var mLastId = 0
    private val mCompositeDisposable = CompositeDisposable()  //管理订阅者
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initClick()
    }

    private fun initView() {
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mOrderAdapter = ReservedOrderAdapter()
        recyclerView.adapter = mOrderAdapter
        mOrderAdapter.setNewData(mOrderList)
        mOrderAdapter.setEmptyView(initEmptyView())
        // Kept in mCompositeDisposable so that onDestroyView can clear it and stop events once the
        // views are gone.
        mCompositeDisposable.add(subscribeString())
        // The presenter is built last, so an onRefresh before this point does nothing because of
        // the ?. call.
        mOrderFragmentPresenter = OrderFragmentPresenterImpl(this)
    }

    private fun initEmptyView(): View {
        return layoutInflater.inflate(R.layout.empty_layout, null)
    }

    private fun initClick() {
        //设置Item点击事件
        mOrderAdapter.setOnItemClickListener { adapter, view, position ->
            mOrderAdapter.getItem(position)?.let {
                val intent = Intent(activity, OrderDetailActivity::class.java)
                intent.putExtra("orderNo", it.orderNo)
                startActivity(intent)
            }
        }
        //加载更多
        mOrderAdapter.setOnLoadMoreListener({
            // The index only separates the first page from later ones; where the next page starts
            // comes from getLastId.
            mIndex += 1
            mOrderFragmentPresenter?.getOrderList(getUserId(), getStatus(), getLastId())
        }, recyclerView)
    }

    /**
     * 订阅事件
     */
    private fun subscribeString(): Disposable {
        // Both event types reload from the first page; any other event type is ignored.
        return RxBus.toFlowable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { o ->
                when (o) {
                    is DeleteOrderEvent -> {
                        onRefresh()
                    }
                    is CommentEvent -> {
                        onRefresh()
                    }
                }
            }
    }

    override fun onRefresh() {
        mIndex = 0
        mLastId = 0
        mOrderFragmentPresenter?.getOrderList(getUserId(), getStatus(), getLastId())
    }

    override fun getOrderListSuccess(result: BaseModel<List<OrderBean>>) {
        result.info?.let {
            // An empty page tells the adapter there is nothing more to load, and a non-empty one
            // ends the current load-more.
            if (it.isNotEmpty()) {
                mOrderAdapter.loadMoreComplete()
            } else {
                mOrderAdapter.loadMoreEnd()
            }
            if (mIndex == 0) mOrderList.clear()
            mOrderList.addAll(it)
            // For example, after rows with ids 12, 9 and 7 are loaded, mLastId becomes 7 and the
            // next load-more sends "7". When info is null, the list and cursor stay unchanged, but
            // the adapter is still notified.
            if (mOrderList.size > 0) mLastId = mOrderList[mOrderList.size - 1].id
        }
        mOrderAdapter.notifyDataSetChanged()
    }

    // Returns an empty string when no user id is stored.
    override fun getUserId(): String = PreferencesUtils.getString("user_id", "")

    override fun getLastId(): String = "$mLastId"

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page every time the fragment resumes.
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //取消订阅
        mCompositeDisposable.clear()
    }

    override fun getOrderListFailed(message: String?) {
        // A lost page is asked for again when the last row is shown next.
        mOrderAdapter.loadMoreFail()
        message?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReservedOrderFragment()
    }
}
