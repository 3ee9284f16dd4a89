/*
 * Shows a pull-to-refresh, load-more list of CleanBean items for the clean type passed in its
 * arguments. When the view is ready, it wires the views, creates the presenter and starts the
 * first load. Refresh and load-more both ask the presenter for a page using the stored last id,
 * the saved coordinates and the clean type. The presenter answers through showLoading,
 * hideLoading, getCleanListSuccess and getCleanListFailed. Location and city events from RxBus
 * start a fresh reload, and tapping an item opens CleanerDetailActivity for that item's id.
 */
@file:JvmName("CommonListFragmentKt")

package com.jaldalio.cleanuser.mvp.v.fragment

import android.annotation.SuppressLint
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
import com.jaldalio.cleanuser.bean.CleanBean
import com.jaldalio.cleanuser.event.AMapPositionEvent
import com.jaldalio.cleanuser.event.HomeCitySelectEvent
import com.jaldalio.cleanuser.mvp.p.fragment.CommonListFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.CommonListFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.me.CleanerDetailActivity
import com.jaldalio.cleanuser.mvp.v.adapter.SubscribeListAdapter
import com.jaldalio.cleanuser.mvp.v.view.fragment.CommonListFragmentView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_common_list.view.*

class CommonListFragment : Fragment(), CommonListFragmentView, SwipeRefreshLayout.OnRefreshListener {
    // Read from the "param1" argument. While it is null, neither refresh nor load-more sends a
    // request.
    private var cleanType: String? = null
    private var param2: String? = null
    private var mCommonListFragmentPresenter: CommonListFragmentPresenter? = null
    // Set in initView, so initClick must run after initView, which is the order used in
    // onActivityCreated.
    private lateinit var mSubscribeListAdapter: SubscribeListAdapter
    // Only compared with zero. 0 makes the next successful result replace the list, and any higher
    // value makes it append.
    private var mIndex = 0
    // Page cursor. Refresh resets it to 0, and each successful result sets it to the lastId of the
    // final item in the list.
    private var mLastId = 0
    // Changed in place by getCleanListSuccess, which then calls notifyDataSetChanged so the
    // adapter redraws.
    private var mCleanList = ArrayList<CleanBean>()
    private val mCompositeDisposable = CompositeDisposable()

    @SuppressLint("CheckResult")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built without newInstance, and then both fields
        // stay null.
        arguments?.let {
            cleanType = it.getString("param1")
            param2 = it.getString("param2")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_common_list, container, false)

    }

    // Runs after onCreateView, so the view!! calls in initView and initClick find the inflated
    // layout.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
        initClick()

    }



    private fun initView() {
        // Cleared in onDestroyView, so bus events after that no longer trigger a reload.
        mCompositeDisposable.add(subscribeString())
        view!!.swipeRefreshLayout.setOnRefreshListener(this)
        view!!.swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))

        view!!.recyclerView.layoutManager = LinearLayoutManager(activity)
        mSubscribeListAdapter = SubscribeListAdapter()
        view!!.recyclerView.adapter = mSubscribeListAdapter
        mSubscribeListAdapter.setNewData(mCleanList)
        // The presenter must exist before onRefresh, or its ?. call would send no request.
        mCommonListFragmentPresenter = CommonListFragmentPresenterImpl(this)
        onRefresh()

    }



    private fun initClick() {
        mSubscribeListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = mSubscribeListAdapter.getItem(position)
            if (item != null) {
                val intent = Intent(activity, CleanerDetailActivity::class.java)
                intent.putExtra("cleanerId", item.id)
                startActivity(intent)
            }

        }

        mSubscribeListAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Makes mIndex non-zero, so this page is appended rather than replacing the list.
                mIndex += 1
                cleanType?.let {
                    mCommonListFragmentPresenter?.getCleanList(getLastId(), getLongitude(), getLatitude(), it)
                }
            }

        }, view!!.recyclerView)
    }

    // Called by the swipe gesture, by initView for the first load, and by bus events. Resetting
    // both counters makes the response replace the list from the start.
    override fun onRefresh() {
        mIndex = 0
        mLastId = 0
        cleanType?.let {
            mCommonListFragmentPresenter?.getCleanList(getLastId(), getLongitude(), getLatitude(), it)
        }
    }


    @SuppressLint("CheckResult")
    private fun subscribeString(): Disposable {
        // Events are delivered on the main thread, so onRefresh can safely touch the adapter and
        // views.
        return RxBus.toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { ob ->

            if (ob is AMapPositionEvent) {
                onRefresh()
            }

            if (ob is HomeCitySelectEvent) {
                onRefresh()

            }

        }

    }

    // Example: a refresh returns 10 items, so loadMoreComplete runs, the list is cleared and
    // refilled, and mLastId takes the 10th item's lastId. A later load-more that returns an empty
    // list calls loadMoreEnd and leaves both the list and mLastId unchanged. If info is null, only
    // notifyDataSetChanged runs.
    override fun getCleanListSuccess(result: BaseModel<List<CleanBean>>) {

        result.info?.let {
            if (it.isNotEmpty()) {
                mSubscribeListAdapter.loadMoreComplete()
            } else {
                mSubscribeListAdapter.loadMoreEnd()
            }
            if (mIndex == 0) {
                mCleanList.clear()
            }
            mCleanList.addAll(it)
            if (mCleanList.size > 0) {
                mLastId = mCleanList[mCleanList.size - 1].lastId
            }
        }
        mSubscribeListAdapter.notifyDataSetChanged()

    }


    override fun getLastId(): Int {
        return mLastId
    }

    override fun getLongitude(): Double {
        val string = PreferencesUtils.getString("longitude")
        // A blank saved value gives 0.0 rather than a parse.
        return if (!string.isBlank()) string.toDouble() else 0.0

    }

    override fun getLatitude(): Double {
        val string = PreferencesUtils.getString("latitude")
        return if (!string.isBlank()) string.toDouble() else 0.0
    }

    override fun showLoading() {
        // The presenter calls this around a request to show the swipe spinner.
        view!!.swipeRefreshLayout.isRefreshing = true

    }

    override fun hideLoading() {
        view!!.swipeRefreshLayout.isRefreshing = false

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the bus subscription but keeps the container usable, so a recreated
        // view's initView can add a new one.
        mCompositeDisposable.clear()

    }

    override fun getCleanListFailed(message: String?) {
        // mIndex is not rolled back here, so a retried load-more increments it again, and the
        // retried result is still appended.
        mSubscribeListAdapter.loadMoreFail()
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }

    }


    companion object {
        /**
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment CommonListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                CommonListFragment().apply {
                    // These keys must match the literals that onCreate reads.
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }





}

private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"
