/*
 * Shows a list of special-service cleaning products for one service type, with an optional
 * horizontal strip of sub-categories above it. newInstance packs the type, the preselected index
 * and a JSON list of sub-categories into the arguments, and onCreate reads them back. Once the
 * activity exists, initView chooses the active productId as specialType, wires both adapters,
 * creates the presenter and starts the first load. Every refresh or sub-category tap asks the
 * presenter for products using the stored city code, the coordinates and specialType. Results come
 * back through the view callbacks, which fill the list, toggle the spinner or show a toast.
 */
package com.jaldalio.cleanuser.mvp.v.fragment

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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean
import com.jaldalio.cleanuser.mvp.p.activity.specialService.SpecialServiceActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.specialService.SpecialServiceActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.clean.CleanDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.specialService.SpecialLists
import com.jaldalio.cleanuser.mvp.v.adapter.SpecialServiceAcAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.TopSpecialServiceAcAdapter
import com.jaldalio.cleanuser.mvp.v.view.specialService.SpecialServiceActivityView
import com.jaldalio.cleanuser.utils.GsonUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils

class SpecialServiceFragment : Fragment(), SpecialServiceActivityView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    private var param1: Int? = null
    private var param2 = 0
    /**
     * Set only in onCreate from the arguments, so the fragment must be built through newInstance
     * before initView reads it.
     */
    private lateinit var list: String
    private lateinit var topAdapter: TopSpecialServiceAcAdapter
    private lateinit var specialServiceAcAdapter: SpecialServiceAcAdapter
    private var specialServiceActivityPresenter: SpecialServiceActivityPresenter? = null
    /**
     * This default is always replaced in initView before the first request is sent.
     */
    private var specialType: String = "1"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getInt("param1")
            param2 = it.getInt("param2")
            list = it.getString("list").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_special_service, container, false)
    }

    /**
     * initView runs here rather than in onCreateView because it calls requireView(), which needs
     * the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        val mList = GsonUtils.getArray(list, SpecialLists::class.java)
        if (mList.size > 0) {
            val linearLayoutManager =
                LinearLayoutManager(activity)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.top_rv).layoutManager =
                linearLayoutManager
            topAdapter = TopSpecialServiceAcAdapter()
            requireView().findViewById<RecyclerView>(R.id.top_rv).adapter =
                topAdapter
            // An out-of-range index falls back to the first entry. For example, with 3
            // sub-categories, index 2 selects the third and index 5 selects the first.
            if (param2 < mList.size) {
                specialType = mList[param2].productId.toString()
                mList[param2].isCheck = true
            } else {
                specialType = mList[0].productId.toString()
                mList[0].isCheck = true
            }
            topAdapter.setNewData(mList)
            topAdapter.onItemClickListener = this
            requireView().findViewById<RecyclerView>(R.id.top_rv).visibility = View.VISIBLE
        } else {
            // No sub-categories: hide the top list and filter by the type itself
            requireView().findViewById<RecyclerView>(R.id.top_rv).visibility = View.GONE
            specialType = param1.toString()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setColorSchemeColors(Color.rgb(47, 223, 189))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        specialServiceAcAdapter = SpecialServiceAcAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            specialServiceAcAdapter
        specialServiceAcAdapter.setEmptyView(initEmptyView())
        // The presenter is created only after both adapters exist, because its callbacks write
        // into specialServiceAcAdapter.
        specialServiceActivityPresenter = SpecialServiceActivityPresenterImpl(this)
        specialServiceAcAdapter.onItemClickListener = this
        specialServiceAcAdapter.onItemChildClickListener = this
        // This is the initial load, which uses the same path as a swipe refresh.
        onRefresh()
    }

    private fun initEmptyView(): View {
        return layoutInflater.inflate(R.layout.empty_layout, null)
    }

    companion object {
        /**
         * The keys match the literal strings read in onCreate, because the ARG constants hold
         * those same values.
         */
        fun newInstance(type: Int, index: Int, list: String) =
            SpecialServiceFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, type)
                    putInt(ARG_PARAM2, index)
                    putString(ARG_LIST, list)
                }
            }
    }


    /**
     * Called by the swipe gesture, by initView and by a sub-category tap. Before the presenter is
     * created, the safe call makes it do nothing.
     */
    override fun onRefresh() {
        specialServiceActivityPresenter?.getCleanProductList(
            code,
            type,
            longitude,
            latitude,
            specialType
        )
    }

    override fun getSpecialServiceSuccess(result: BaseModel<List<CleanProductBean>>) {
        specialServiceAcAdapter.setNewData(result.info)
    }

    /**
     * Throws if the fragment was created without the param1 argument.
     */
    override val type: Int
        get() = param1!!

    override val code: String
        get() = PreferencesUtils.getString("city_code", "")

    override val longitude: Double
        get() {
            val longitude = PreferencesUtils.getString("longitude")
            return if (longitude.isNotBlank()) {
                longitude.toDouble()
            } else {
                0.00
            }
        }

    override val latitude: Double
        get() {
            val latitude = PreferencesUtils.getString("latitude")
            return if (latitude.isNotBlank()) {
                latitude.toDouble()
            } else {
                0.00
            }
        }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
            false
    }

    /**
     * Both adapters share this listener, so the adapter's type decides whether the tap opens a
     * product or switches the sub-category.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is SpecialServiceAcAdapter) {
            val productId = specialServiceAcAdapter.data[position].productId
            activity?.let { CleanDetailActivity.startActivity(it,productId.toString()) }
        }

        if (adapter is TopSpecialServiceAcAdapter) {
            // Clearing every flag before setting the tapped one keeps exactly one sub-category
            // highlighted. The full redraw then repaints the old and new selections, and the
            // reload fetches products for the new specialType.
            for (lists in adapter.data) {
                lists.isCheck = false
            }
            adapter.data[position].isCheck = true;
            specialType = adapter.data[position].productId.toString();

            topAdapter.notifyDataSetChanged()

            onRefresh()
        }
    }

    /**
     * The appointment button inside a row leads to the same detail screen as tapping the row
     * itself.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.make_appointment -> {
                val productId = specialServiceAcAdapter.data[position].productId
                activity?.let { CleanDetailActivity.startActivity(it,productId.toString()) }
            }
        }
    }

    override fun getSpecialServiceFailed(message: String?) {
        // A null message shows no toast.
        message?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show() }
    }

}

/**
 * Argument keys shared by newInstance and onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val ARG_LIST = "list"
