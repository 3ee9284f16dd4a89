/*
 * Shows the user's orders for status 90 in a swipe-to-refresh list that loads more pages as the
 * user scrolls, with a presenter that calls back into this view. A refresh resets the page counter
 * and cursor to 0 and asks for the first page. Scrolling to the end raises the counter and asks
 * for the page after the last held id. The success callback replaces or extends the shared order
 * list and moves the cursor to the last row's id. Delete and comment bus events, and every resume,
 * trigger a refresh.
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.event.CommentEvent
import com.jaldalio.cleanuser.event.DeleteOrderEvent
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderDetailActivity
import com.jaldalio.cleanuser.mvp.v.adapter.WaitPaymentOrderAdapter
import com.jaldalio.cleanuser.mvp.v.view.fragment.OrderFragmentView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_order.*

import java.util.ArrayList

class WaitPaymentOrderFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, OrderFragmentView {

    override fun getUserId(): String {
        // Passes "" as the default when no user id is stored.
        return PreferencesUtils.getString("user_id","")
    }

    override fun getLastId(): String {
        // The last held order id, sent as the paging cursor; it reads "0" right after a refresh.
        return "$mLastId"
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }


    companion object {
        @JvmStatic
        fun newInstance() = WaitPaymentOrderFragment()
    }

    private var mOrderFragmentPresenter: OrderFragmentPresenter? = null
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * 0 means the next successful page replaces the list; each load-more request adds 1 so its
     * page is appended instead.
     */
    private var mIndex: Int = 0
    /**
     * The list handed to the adapter in initView, which this fragment then edits in place.
     */
    private var mOrderList = ArrayList<OrderBean>()
    private lateinit var mOrderAdapter: WaitPaymentOrderAdapter
    /**
     * Example: after rows with ids 12, 9 and 7, this is 7, and the next load-more sends "7".
     */
    private var mLastId: Int = 0


    override fun getOrderListSuccess(result: BaseModel<List<OrderBean>>) {
        // With null info, the rows and the load-more state are left as they are and the list is
        // only redrawn.
        result.info?.let {
            if (it.isNotEmpty()) {
                mOrderAdapter.loadMoreComplete()
            } else {
                //no more data
                mOrderAdapter.loadMoreEnd()
            }
            // Example: a refresh sets mIndex to 0, so old rows are dropped; after one load-more
            // mIndex is 1 and the page is appended.
            if (mIndex == 0) {
                mOrderList.clear()
            }
            mOrderList.addAll(it)
            // Keeps the cursor unchanged when the list is still empty, such as an empty first
            // page.
            if (mOrderList.size > 0) {
                mLastId = mOrderList[mOrderList.size - 1].id
            }
        }
        mOrderAdapter.notifyDataSetChanged()
    }


    override fun getOrderListFailed(message: String?) {
        // A lost page is asked for again when the last row is shown next.
        mOrderAdapter.loadMoreFail()
        message?.let {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getStatus(): Int {

        // Fixed status code sent with every list request from this fragment.
        return 90
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must run first, because initClick uses the lateinit adapter it creates.
        initView()
        initClick()
    }

    /**
     * 初始化各种控件
     */
    private fun initView() {

        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mOrderAdapter = WaitPaymentOrderAdapter()
        recyclerView.adapter = mOrderAdapter
        mOrderAdapter.setNewData(mOrderList)
        mOrderAdapter.emptyView = initEmptyView()
        // Kept in the composite so that onDestroyView can end the subscription.
        mCompositeDisposable.add(subscribeString())


        // Created here, before onResume, so the refresh there finds a presenter.
        mOrderFragmentPresenter = OrderFragmentPresenterImpl(this)


    }

    private fun initEmptyView(): View {
        return layoutInflater.inflate(R.layout.empty_layout, null)
    }


    private fun initClick() {
        mOrderAdapter.setOnItemClickListener { adapter, view, position ->

            // 获取item的数据实体类
            val order = mOrderAdapter.getItem(position)

            // getItem can give null, and then the click does nothing.
            order?.let {
                val intent = Intent(activity, OrderDetailActivity::class.java)
                intent.putExtra("orderNo", it.orderNo)
                startActivity(intent)


            }

        }
        mOrderAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Raised before the request so that a successful result appends rather than
                // clears.
                mIndex++
                mOrderFragmentPresenter?.getOrderList(
                    getUserId(),
                    getStatus(),
                    getLastId()
                )
            }

        }, recyclerView)
    }

    private fun subscribeString(): Disposable {
        return RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    // Both event types lead to the same full reload from the first page.
                    if (o is DeleteOrderEvent) {
                        onRefresh()
                    } else if (o is CommentEvent) {
                        onRefresh()
                    }
                }
            })
    }

    override fun onRefresh() {
        // Resetting both fields makes the next success clear the list and restart the cursor.
        mIndex = 0
        mLastId = 0
        mOrderFragmentPresenter?.getOrderList(getUserId(), getStatus(), getLastId())
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment comes back, such as after returning from the detail
        // screen.
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the event subscription once the view is gone; a new view subscribes again.
        mCompositeDisposable.clear()
    }
}
