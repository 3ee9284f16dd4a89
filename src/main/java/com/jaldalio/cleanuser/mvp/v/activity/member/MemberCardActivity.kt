/*
 * Fetches the VIP card list once when the screen opens, straight from the Retrofit service, and
 * opens RechargeMemberCardActivity for the tapped card. onCreate must call initRecyclerView before
 * getData, because the response callback fills the adapter created there. The request runs on the
 * io scheduler and its callbacks on the main thread, where the loading view is shown before the
 * call and hidden on every outcome.
 */
package com.jaldalio.cleanuser.mvp.v.activity.member

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.bean.VipListBean
import com.jaldalio.cleanuser.mvp.v.adapter.MemberCardAdapter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_member_card.*

class MemberCardActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {
    lateinit var adapter:MemberCardAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_card)
        initView()
        initClick()
        initRecyclerView()
        getData()
    }
    private fun initRecyclerView(){
        recyclerView.layoutManager= LinearLayoutManager(this)
        adapter= MemberCardAdapter()
        recyclerView.adapter=adapter
        adapter.setOnItemClickListener(this)
    }

    private fun initView(){
        /**设置状态栏*/
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the adapter's own data, which getData filled from model.info; the bean
        // goes to the recharge screen as the extra named bean.
        var bean=this.adapter.data[position] as VipListBean
        var intent=Intent(this,RechargeMemberCardActivity::class.java)
        intent.putExtra("bean",bean)
        startActivity(intent)
    }

    private fun initClick(){
        /**返回键*/
        RxView.clicks(back).subscribe { onBackPressed() }
    }

    private fun getData(){
        showLoading()
        RetrofitUtils.getRetrofitService()
            .getVIPList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({model ->
                if (model.code!=0){
                    hideLoading()
                    if (model.message!=null){
                        Toast.makeText(this,model.message,Toast.LENGTH_SHORT).show()
                    }
                }else{
                    hideLoading()
                    // Only a code of 0 reaches here, and model.info becomes the list's rows.
                    adapter.setNewData(model.info)

                }
            },{
                // Errors from the request land here; the throwable's message is shown when
                // present.
                hideLoading()
                if (it.message!=null){
                    Toast.makeText(this,it.message,Toast.LENGTH_SHORT).show()
                }
            })
    }

    fun showLoading() {
        loading.visibility=View.VISIBLE
    }

    fun hideLoading() {
        loading.visibility=View.GONE
    }

}
