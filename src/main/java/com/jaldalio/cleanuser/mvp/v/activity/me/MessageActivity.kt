/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more. initView binds the
 * adapter to mMessageList, creates MessageActivityPresenterImpl with this activity as its view,
 * and calls onRefresh to load page 1. Paging state lives in mIndex: onRefresh resets it and the
 * load-more listener advances it. The presenter reads it back through getIndex and getUserId_2,
 * then reports through getMessageListSuccess or getMessageListFailed, which also settle the
 * adapter's load-more state. Tapping a message opens its order detail.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MessageBean
import com.jaldalio.cleanuser.mvp.p.activity.me.MessageActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.MessageActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderDetailActivity
import com.jaldalio.cleanuser.mvp.v.adapter.MessageAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.MessageActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity(),SwipeRefreshLayout.OnRefreshListener,MessageActivityView{
    private var mMessageActivityPresenter: MessageActivityPresenter? = null
    private lateinit var mMessageAdapter: MessageAdapter
    private var mMessageList = arrayListOf<MessageBean>()
    // Page number sent with each request; it starts at 1, and page 1 means the list is replaced
    // rather than appended to.
    private var mIndex = 1
    // userBaseIndex of the first message in the list, saved to preferences after each successful
    // non-empty load; onRefresh sets it back to 0.
    private var mIndexId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        initView()
        initClick()
    }

    private fun initView(){
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(this)
        mMessageAdapter = MessageAdapter()
        recyclerView.adapter = mMessageAdapter
        mMessageAdapter.setNewData(mMessageList)
        mMessageActivityPresenter = MessageActivityPresenterImpl(this)
        onRefresh()
    }

    private fun initClick(){
        RxView.clicks(back).subscribe{
            onBackPressed()
        }
        // Opens OrderDetailActivity with the message's dataReference as the orderNo extra; a null
        // item at that position is ignored.
        mMessageAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val messageBean: MessageBean? = mMessageAdapter.getItem(position)
            if(messageBean !=null){
                val intent = Intent(this, OrderDetailActivity::class.java)
                intent.putExtra("orderNo", messageBean.dataReference)
                startActivity(intent)
            }
        }
        mMessageAdapter.setOnLoadMoreListener({
            // Advanced before the request so getIndex already returns the next page: after page 2
            // loads, this asks for 3, and getMessageListFailed steps it back to 2 if that request
            // fails.
            mIndex++
            mMessageActivityPresenter?.getMessageList(this.getUserId_2(),this.getIndex())
        }, recyclerView)
    }

    override fun onRefresh() {
        mIndex = 1
        mIndexId = 0
        mMessageActivityPresenter?.getMessageList(this.getUserId_2(),this.getIndex())
    }

    override fun getMessageListSuccess(result: BaseModel<List<MessageBean>>) {
        val list = result.info
        list?.let{
            // An empty page tells the adapter there is nothing more to load, while a non-empty one
            // lets it ask again at the end of the list. A null info skips both and leaves the
            // load-more state as it was.
            if(it.isNotEmpty()){
                mMessageAdapter.loadMoreComplete()
            }else{
                mMessageAdapter.loadMoreEnd()
            }
            if(mIndex==1){
                mMessageList.clear()
            }
            mMessageList.addAll(it)
            if(mMessageList.size > 0){
                // Always reads the first row, so after page 2 is appended the saved value still
                // comes from the top of page 1.
                mIndexId = mMessageList[0].userBaseIndex
                PreferencesUtils.saveValue("user_message_index",mIndexId)
            }
        }
        mMessageAdapter.notifyDataSetChanged()
    }

    override fun getUserId_2(): String {
        return PreferencesUtils.getString("user_id","")
    }

    override fun getIndex(): Int {
        return mIndex
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun getMessageListFailed(message: String?) {
        // A failed next page is asked for again, at the same page, when the last row shows next.
        if(mIndex > 1) mIndex--
        mMessageAdapter.loadMoreFail()
        message?.let{
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
