/*
 * Shows a paged list of the stored user's orders for one fixed status, and reloads it on resume,
 * on pull-down, after a confirm succeeds and on some bus events. Each page is asked for through
 * the order presenter, with the id of the last order held as the cursor. mIndex decides whether a
 * result replaces mOrderList or is added to it, and the adapter shows that same list. For a
 * ConfirmOrderEvent, the order number goes into mOrderNo before the confirm presenter is called,
 * since getOrderNo reads it from there. The adapter and both presenters are made in initView, so
 * initClick and every callback depend on onActivityCreated having run first.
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
import com.jaldalio.cleanuser.event.ConfirmOrderEvent
import com.jaldalio.cleanuser.event.DeleteOrderEvent
import com.jaldalio.cleanuser.mvp.p.activity.order.ConfirmOrderPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.ConfirmOrderPresenterImpl
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderDetailActivity
import com.jaldalio.cleanuser.mvp.v.adapter.UnderwayOrderAdapter
import com.jaldalio.cleanuser.mvp.v.view.fragment.OrderFragmentView
import com.jaldalio.cleanuser.mvp.v.view.order.ConfirmOrderView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_order.*

class UnderwayOrderFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, OrderFragmentView,ConfirmOrderView {

    companion object {
        @JvmStatic
        fun newInstance(): UnderwayOrderFragment {
            return UnderwayOrderFragment()
        }
    }


    private lateinit var mOrderAdapter : UnderwayOrderAdapter
    // Zero means the next result starts a fresh list, and each load-more adds one; only the check
    // against zero in getOrderListSuccess reads it.
    private var mIndex = 0
    // Paging cursor: the id of the last order held, sent as a string, with 0 meaning start from
    // the beginning.
    private var mLastId = 0
    private val mCompositeDisposable = CompositeDisposable()
    private var mOrderFragmentPresenter : OrderFragmentPresenter?= null
    // This same instance is handed to the adapter in initView, so clearing or adding to it and
    // then calling notifyDataSetChanged updates the rows without another setNewData.
    private var mOrderList : ArrayList<OrderBean> = arrayListOf()
    private lateinit var mConfirmOrderPresenter: ConfirmOrderPresenter

    // Stays empty until a ConfirmOrderEvent arrives.
    private var mOrderNo = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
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
        mOrderAdapter = UnderwayOrderAdapter()
        recyclerView.adapter =  mOrderAdapter
        mOrderAdapter.setNewData(mOrderList)
        mOrderAdapter.setEmptyView(initEmptyView())

        mCompositeDisposable.add(subscribeString())

        mOrderFragmentPresenter = OrderFragmentPresenterImpl(this)
        mConfirmOrderPresenter = ConfirmOrderPresenterImpl(this)
    }

    private fun initEmptyView() : View{
        return layoutInflater.inflate(R.layout.empty_layout,null)
    }

    private fun initClick() {
        mOrderAdapter.setOnItemClickListener { _, _, position ->
            val order =  mOrderAdapter.getItem(position)
            order?.let {
                val intent = Intent(activity,OrderDetailActivity::class.java)
                intent.putExtra("orderNo",it.orderNo)
                startActivity(intent)
            }
        }
        // Each load-more raises mIndex above zero, so the page after mLastId is added to the list
        // instead of replacing it.
        mOrderAdapter.setOnLoadMoreListener({
            mIndex += 1
            mOrderFragmentPresenter?.getOrderList(getUserId(),getStatus(),getLastId())
        },recyclerView)
    }

    private fun subscribeString(): Disposable {
        return RxBus.toFlowable()
            .subscribeOn(Schedulers.io())//在RxJava2中为Schedulers.io()
            .observeOn(AndroidSchedulers.mainThread())//在RxJava2中为AndroidSchedulers.mainThread()
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    if (o is DeleteOrderEvent) {
                        onRefresh()
                    }else if (o is CommentEvent){
                        onRefresh()
                    }else if (o is ConfirmOrderEvent){
                        // Set before the call because the confirm request takes its number from
                        // getOrderNo.
                        mOrderNo = "${o.orderNo}"
                        mConfirmOrderPresenter.confirmOrder(getOrderNo())
                    }
                }
            })
    }

    // Resetting both makes the next result clear the list and the request start again from cursor
    // 0.
    override fun onRefresh() {
        mIndex = 0
        mLastId = 0
        mOrderFragmentPresenter?.getOrderList(getUserId(),getStatus(),getLastId())
    }

    override fun getOrderListSuccess(result : BaseModel<List<OrderBean>>) {
        result.info?.let {
            // An empty page ends load-more, and a non-empty one marks it complete so the next can
            // be asked for.
            if (!it.isNullOrEmpty()){
                mOrderAdapter.loadMoreComplete()
            }else {
                mOrderAdapter.loadMoreEnd()
            }
            // Example: a refresh with mIndex 0 swaps in 10 orders; a load-more with mIndex 1 adds
            // 10 more, and mLastId becomes the id of the 20th.
            if (mIndex == 0)mOrderList.clear()
            mOrderList.addAll(it)
            // The cursor is taken from the last element, so paging follows the order in which the
            // server returns rows; an empty list leaves mLastId unchanged.
            if (mOrderList.size > 0) mLastId = mOrderList[mOrderList.size-1].id
        }
        // Also runs when info is null, and then the load-more state is left as it was.
        mOrderAdapter.notifyDataSetChanged()
    }

    override fun getOrderListFailed(message: String?) {
        // A lost page is asked for again when the last row is shown next.
        mOrderAdapter.loadMoreFail()
        message?.let {
            Toast.makeText(requireActivity(),it,Toast.LENGTH_SHORT).show()
        }
    }

    override fun getStatus(): Int {
        return 40
    }

    override fun getUserId(): String {
        // Falls back to an empty string when no user id is stored.
        return PreferencesUtils.getString("user_id", "")
    }

    override fun getLastId(): String {
        return "$mLastId"
    }

    override fun getOrderNo(): String {
        return mOrderNo
    }

    override fun confirmOrderSuccess(message: String?) {
        message?.let {
            Toast.makeText(requireActivity(),it,Toast.LENGTH_SHORT).show()
        }
        // Reloads from the first page so the confirmed order's new state appears.
        onRefresh()
    }

    override fun confirmOrderFailed(message: String?) {
        message?.let {
            Toast.makeText(requireActivity(),it,Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    // Also runs on first display, which loads the first page; each return to this fragment reloads
    // from the start.
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the RxBus subscription so events stop reaching this fragment once its view is
        // gone; a new view subscribes again.
        mCompositeDisposable.clear()
    }
}
