/*
 * Shows a paged, pull-to-refresh list of orders for the stored user id, always requested with
 * status 50, and reacts to order events posted on RxBus. List loading goes through
 * OrderFragmentPresenter: onRefresh resets the page counter and last id, load-more advances the
 * counter, and getOrderListSuccess either replaces or extends mOrderList, after which the adapter
 * is notified. Renewing and deleting go through CommonOrderPresenter, which reads the order number
 * back through getOrderNo after an event handler has stored it in mOrderNo. initView must run
 * before initClick, because the listeners are set on the adapter that initView creates, and the
 * RxBus subscription lasts from initView until onDestroyView.
 */
package com.jaldalio.cleanuser.mvp.v.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.bean.RenewOrderBean
import com.jaldalio.cleanuser.event.CommentEvent
import com.jaldalio.cleanuser.event.CommonOrderEvent
import com.jaldalio.cleanuser.event.DeleteOrderEvent
import com.jaldalio.cleanuser.event.WaitCommentDeleteOrderEvent
import com.jaldalio.cleanuser.event.WaitCommentRenewOrderEvent
import com.jaldalio.cleanuser.mvp.p.activity.order.CommonOrderPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.CommonOrderPresenterImpl
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.WriteOrderActivity
import com.jaldalio.cleanuser.mvp.v.adapter.WaitCommentOrderAdapter
import com.jaldalio.cleanuser.mvp.v.view.fragment.OrderFragmentView
import com.jaldalio.cleanuser.mvp.v.view.order.CommonOrderView
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.view.dialog.CustomDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Description: 待评价订单列表
 */
class WaitCommentOrderFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    OrderFragmentView, CommonOrderView {

    //订单号
    private var mOrderNo: String? = null
    //最后一条订单ID
    private var mLastId = 0
    //页数
    private var mIndex = 0
    //订单列表
    private var mOrderList = ArrayList<OrderBean>()
    /**
     * Uses clear rather than dispose in onDestroyView, so the composite stays usable and accepts
     * the new subscription when the view is created again.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Assigned in initView; touching it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOrderAdapter: WaitCommentOrderAdapter

    /**
     * Created in initView; until then every call made through the safe-call operator is skipped.
     */
    private var mOrderFragmentPresenter: OrderFragmentPresenter? = null
    private var mCommonOrderPresenter: CommonOrderPresenter? = null

    companion object {
        @JvmStatic
        fun newInstance(): WaitCommentOrderFragment = WaitCommentOrderFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initClick()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(
            Color.rgb(
                47,
                223,
                189
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        mOrderAdapter = WaitCommentOrderAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mOrderAdapter
        mOrderAdapter.setNewData(mOrderList)
        mOrderAdapter.setEmptyView(initEmptyView())
        // Kept in the composite so onDestroyView can clear the RxBus subscription.
        mCompositeDisposable.add(subscribeString())
        // Both presenters take this fragment as their view and call back into the getters and the
        // success, failure and loading methods below.
        mOrderFragmentPresenter = OrderFragmentPresenterImpl(this)
        mCommonOrderPresenter = CommonOrderPresenterImpl(this)
    }

    private fun initEmptyView(): View {
        return layoutInflater.inflate(R.layout.empty_layout, null)
    }

    private fun initClick() {
        // Opens the detail screen for the tapped row, passing its orderNo; a null item is ignored.
        mOrderAdapter.setOnItemClickListener { _, _, position ->
            val orderItem = mOrderAdapter.getItem(position)
            if (null != orderItem) {
                val intent = Intent(activity, OrderDetailActivity::class.java)
                intent.putExtra("orderNo", orderItem.orderNo)
                startActivity(intent)
            }
        }
        // mIndex is raised before the request so that getOrderListSuccess appends the page instead
        // of clearing the list, while getLastId sends the id of the last loaded order.
        mOrderAdapter.setOnLoadMoreListener({
            mIndex++
            mOrderFragmentPresenter?.getOrderList(getUserId(), getStatus(), getLastId())
        }, requireView().findViewById(R.id.recyclerView))
    }

    private fun subscribeString(): Disposable {
        // Events are observed on the main thread, so dialogs, toasts and presenter calls run on
        // the UI thread.
        return RxBus.toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Event types not listed here fall through and are ignored.
                when (it) {
                    is DeleteOrderEvent -> onRefresh()
                    is CommonOrderEvent -> {
                        // The order number is stored before the dialog opens, so the confirm
                        // button reads it through getOrderNo; another event arriving before
                        // confirmation replaces it.
                        mOrderNo = it.orderNo.toString()
                        val alertDialog = activity?.let { it1 -> CustomDialog.Builder(it1) }
                        alertDialog?.setTitle("删除订单")
                        alertDialog?.setMessage("删除订单之后无法恢复，是否确认删除该订单？")
                        alertDialog?.setNegativeButton(
                            R.string.cancel,
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                            })
                            ?.setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                mCommonOrderPresenter?.deleteOrder(getOrderNo())
                            })
                            ?.create()?.show()
                    }
                    is WaitCommentRenewOrderEvent -> {
                        // Renewal starts at once with no confirmation dialog, unlike
                        // CommonOrderEvent.
                        mOrderNo = it.orderNo
                        mCommonOrderPresenter?.renewOrder(getOrderNo())
                    }
                    is WaitCommentDeleteOrderEvent -> {
                        mOrderNo = it.orderNo.toString()
                        mCommonOrderPresenter?.deleteOrder(getOrderNo())
                    }
                    is CommentEvent -> onRefresh()
                }
            }
    }

    /**
     * Resets paging so the next success replaces the whole list: after two pages, mIndex 2 and
     * mLastId 311 become 0 and 0, and the request is sent with lastId "0".
     */
    override fun onRefresh() {
        mIndex = 0
        mLastId = 0
        mOrderFragmentPresenter?.getOrderList(getUserId(), getStatus(), getLastId())
    }

    override fun getUserId(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    override fun getStatus(): Int {
        // Fixed status filter sent with every list request.
        return 50
    }

    override fun getLastId(): String {
        // Sent as text, for example mLastId 0 becomes "0".
        return "$mLastId"
    }

    /**
     * Example: a refresh returning ten orders ending with id 311 clears the list, adds all ten,
     * sets mLastId to 311 and marks loading complete; a later load-more returning an empty list
     * adds nothing, leaves mLastId at 311 and calls loadMoreEnd. A null info changes no list or
     * loading state and only notifies the adapter.
     */
    override fun getOrderListSuccess(result: BaseModel<List<OrderBean>>) {
        if (result.info != null) {
            if (result.info!!.isNotEmpty()) {
                mOrderAdapter.loadMoreComplete()
            } else {
                mOrderAdapter.loadMoreEnd()
            }
            // Only the first page clears old rows; later pages are appended.
            if (mIndex == 0) mOrderList.clear()
            mOrderList.addAll(result.info!!)
            if (mOrderList.size > 0) {
                // The id of the last row becomes the cursor for the next load-more request.
                mLastId = mOrderList[mOrderList.size - 1].id
            }
        }
        mOrderAdapter.notifyDataSetChanged()
    }

    override fun getOrderListFailed(message: String?) {
        // A lost page is asked for again when the last row is shown next.
        mOrderAdapter.loadMoreFail()
        message?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show() }
    }

    override fun getOrderNo(): String {
        return mOrderNo.toString()
    }

    /**
     * A null info starts nothing and shows no message.
     */
    override fun renewOrderSuccess(result: BaseModel<RenewOrderBean>) {
        if (result.info != null) {
            val intent = Intent(activity, WriteOrderActivity::class.java)
            intent.putExtra("productId", result.info!!.productId)
            // The write screen receives only the product id, with an empty cleaner id.
            intent.putExtra("cleanerId", "")
            startActivity(intent)
        }
    }

    override fun renewOrderFailed(message: String?) {
        message?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show() }
    }

    override fun deleteOrderSuccess(message: String?) {
        message?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show() }
        // Reloads from the first page so the deleted order leaves the list.
        onRefresh()
    }

    override fun deleteOrderFailed(message: String?) {
        message?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show() }
    }

    override fun showLoading() {
        // requireView throws IllegalStateException if the presenter calls this after the view is
        // destroyed.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        JLog.e("啥情况啊 onResume")
        // Reloads on every resume; this also performs the first load, since onResume follows
        // onActivityCreated, and refreshes the list when returning from the detail or write
        // screens.
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing stops event delivery once the view is gone; a new view subscribes again.
        mCompositeDisposable.clear()
    }
}
