/*
 * Shows the user's orders in a pull-to-refresh list that pages in more rows as the user scrolls,
 * and reacts to order events posted on RxBus. The fragment acts as the view for three presenters:
 * one loads order pages, one deletes and renews orders, and one confirms orders. Each result comes
 * back through a success or failed callback here. Paging keeps a cursor: the id of the last loaded
 * order is sent with the next request, and onRefresh sets it back to 0. onResume, delete, confirm
 * and some bus events all reload from the top through onRefresh.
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
import com.jaldalio.cleanuser.bean.RenewOrderBean
import com.jaldalio.cleanuser.event.CommentEvent
import com.jaldalio.cleanuser.event.CommonOrderEvent
import com.jaldalio.cleanuser.event.DeleteOrderEvent
import com.jaldalio.cleanuser.event.RenewOrderEvent
import com.jaldalio.cleanuser.mvp.p.activity.order.CommonOrderPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.CommonOrderPresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.order.ConfirmOrderPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.ConfirmOrderPresenterImpl
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.WriteOrderActivity
import com.jaldalio.cleanuser.mvp.v.adapter.OrderAdapter
import com.jaldalio.cleanuser.mvp.v.view.fragment.OrderFragmentView
import com.jaldalio.cleanuser.mvp.v.view.order.CommonOrderView
import com.jaldalio.cleanuser.mvp.v.view.order.ConfirmOrderView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.view.dialog.CustomDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_order.*

class AllOrderFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, OrderFragmentView,
    CommonOrderView, ConfirmOrderView {

    // Order number taken from the latest CommonOrderEvent or RenewOrderEvent; the presenters read
    // it back through getOrderNo when they delete, confirm or renew.
    var mOrderNo: String? = null
    var mCommonOrderPresenter: CommonOrderPresenter? = null

    private var mOrderFragmentPresenter: OrderFragmentPresenter? = null
    lateinit var mConfirmOrderPresenter: ConfirmOrderPresenter
    // Page counter; 0 means the list is reloaded from the start
    private var mIndex: Int = 0
    // Paging cursor: the id of the last order in mOrderList, sent as the last id of the next page
    // request; 0 asks for the first page.
    private var mLastId: Int = 0
    private val mCompositeDisposable = CompositeDisposable()
    // The same list instance is handed to the adapter in initView, so it is changed in place and
    // the adapter is then notified, never replaced.
    private var mOrderList = ArrayList<OrderBean>()
    private lateinit var mOrderAdapter: OrderAdapter

    companion object {
        @JvmStatic
        fun newInstance(): AllOrderFragment {
            return AllOrderFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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
        mOrderAdapter = OrderAdapter()
        recyclerView.adapter = mOrderAdapter
        // Binds the adapter to mOrderList itself, which is why getOrderListSuccess only mutates
        // the list and calls notifyDataSetChanged.
        mOrderAdapter.setNewData(mOrderList)
        mOrderAdapter.emptyView = initEmptyView()
        // Events are handled on the main thread, since the handlers show dialogs and start
        // activities. The subscription is cleared in onDestroyView.
        mCompositeDisposable.add(subscribeString())
        mOrderFragmentPresenter = OrderFragmentPresenterImpl(this)
        mCommonOrderPresenter = CommonOrderPresenterImpl(this)
        mConfirmOrderPresenter = ConfirmOrderPresenterImpl(this)
    }

    private fun initEmptyView(): View {
        return layoutInflater.inflate(R.layout.empty_layout, null)
    }

    // Must run after initView, since it uses mOrderAdapter, which is lateinit and only assigned
    // there.
    private fun initClick() {
        mOrderAdapter.setOnItemClickListener { _, _, position ->
            val orderBean = mOrderAdapter.getItem(position)
            if (orderBean != null) {
                val intent = Intent(activity, OrderDetailActivity::class.java)
                intent.putExtra("orderNo", orderBean.orderNo)
                startActivity(intent)
            }
        }
        // Bumping mIndex above 0 makes getOrderListSuccess append the page instead of clearing the
        // list; the request sends the current mLastId as its cursor.
        mOrderAdapter.setOnLoadMoreListener({

            mIndex += 1
            mOrderFragmentPresenter?.getOrderList(getUserId(), getStatus(), getLastId())
        }, recyclerView)
    }

    // Routes bus events by type: delete and comment events reload the list, CommonOrderEvent
    // deletes or confirms the order it names, and RenewOrderEvent renews it. Events of any other
    // type are ignored.
    private fun subscribeString(): Disposable {
        return RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { o: Any? ->
                when (o) {
                    is DeleteOrderEvent -> {
                        onRefresh()

                    }
                    is CommonOrderEvent -> {
                        // Stored before the status switch so that getOrderNo returns this order
                        // when a presenter call, or the delete dialog's confirm button later on,
                        // asks for it.
                        mOrderNo = o.orderNo.toString()
                        // Status 2 asks before deleting; 7 and 10 confirm the order
                        when (o.status) {
                            // Deletion waits for the positive dialog button; cancelling only
                            // dismisses the dialog, so nothing is sent.
                            2 -> {
                                val builder = activity?.let { CustomDialog.Builder(it) }
                                builder?.setTitle("删除订单")
                                builder?.setMessage("删除订单之后无法恢复，是否确认删除该订单？")
                                builder?.setNegativeButton(R.string.cancel) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                    ?.setPositiveButton(R.string.confirm) { dialog, _ ->
                                        dialog.dismiss()
                                        mCommonOrderPresenter?.deleteOrder(getOrderNo())
                                    }?.create()?.show()
                            }
                            // Statuses 7 and 10 take the same confirm path with no dialog; any
                            // other status is dropped after mOrderNo is set.
                            7 -> mConfirmOrderPresenter?.confirmOrder(getOrderNo())
                            10 -> mConfirmOrderPresenter?.confirmOrder(getOrderNo())
                        }
                    }
                    is RenewOrderEvent -> {
                        // The presenter reads this value through getOrderNo, and renewOrderSuccess
                        // then opens the order form for the returned product.
                        mOrderNo = o.orderNo
                        mCommonOrderPresenter?.renewOrder(getOrderNo())
                    }
                    is CommentEvent -> {
                        onRefresh()
                    }
                }

            }
    }

    // Resets both paging fields so the next successful result clears the list and the request
    // starts with last id "0".
    override fun onRefresh() {
        mIndex = 0
        mLastId = 0
        mOrderFragmentPresenter?.getOrderList(getUserId(), getStatus(), getLastId())
    }

    override fun getUserId(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    // A constant 0 is sent as the status for every list request made by this fragment.
    override fun getStatus(): Int = 0

    // Sent as a string; after a page whose last order has id 57, the next load-more request
    // carries "57".
    override fun getLastId(): String = mLastId.toString()

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    // Returns whatever the last handled bus event stored in mOrderNo.
    override fun getOrderNo(): String {
        return mOrderNo.toString()
    }

    // Example: after a refresh, a page of 10 orders ends the adapter's load-more spinner, and
    // because mIndex is 0 the list is replaced by those 10. mLastId then becomes the last order's
    // id. An empty page tells the adapter there is no more data. A refresh that returns no rows
    // also leaves the list empty, so the empty view shows. A null info changes nothing but still
    // notifies the adapter.
    override fun getOrderListSuccess(result: BaseModel<List<OrderBean>>) {
        result.info?.let {
            if (it.isNotEmpty()) {
                mOrderAdapter.loadMoreComplete()
            } else {
                mOrderAdapter.loadMoreEnd()
            }
            if (mIndex == 0) mOrderList.clear()
            mOrderList.addAll(it)
            if (mOrderList.size > 0) {
                // Taken from the whole list, not just the new page, so an empty page leaves the
                // cursor where it was.
                mLastId = mOrderList[mOrderList.size - 1].id
            }
        }
        mOrderAdapter.notifyDataSetChanged()
    }

    // Opens the order form for the returned product; cleanerId is sent as an empty string, and a
    // null info opens nothing.
    override fun renewOrderSuccess(result: BaseModel<RenewOrderBean>) {
        result.info?.let {
            val intent = Intent(activity, WriteOrderActivity::class.java)
            intent.putExtra("productId", it.productId)
            intent.putExtra("cleanerId", "")
            startActivity(intent)
        }
    }

    // The list is reloaded even when no message comes back, so the deleted order drops out of
    // view.
    override fun deleteOrderSuccess(message: String?) {
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
        onRefresh()
    }

    // Reloads after a confirm so the order shows its new state.
    override fun confirmOrderSuccess(message: String?) {
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
        onRefresh()
    }

    override fun getOrderListFailed(message: String?) {
        // A lost page is asked for again when the last row is shown next.
        mOrderAdapter.loadMoreFail()
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun renewOrderFailed(message: String?) {
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun deleteOrderFailed(message: String?) {
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun confirmOrderFailed(message: String?) {
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    // Reloads from the first page each time the fragment resumes, which also covers the first
    // display after onActivityCreated.
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops bus events from reaching this fragment once its view is gone; a new view
        // subscribes again.
        mCompositeDisposable.clear()
    }
}
