/*
 * Shows the special-service screen: onCreate lays out the page and calls getData, which asks the
 * server for the service categories of the city code stored in preferences and, on success, hands
 * them to initFragment. initFragment turns each category into a tab backed by a
 * SpecialServiceFragment, which receives the category's ProductType, the launch "index" extra and
 * its item list serialised to a Gson string. The companion startActivity supplies the "titleType"
 * and "index" extras that choose the opening tab and are forwarded to every page.
 */
package com.jaldalio.cleanuser.mvp.v.activity.specialService

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.mvp.v.fragment.SpecialServiceFragment
import com.jaldalio.cleanuser.utils.GsonUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RetrofitUtils
import com.jaldalio.cleanuser.utils.mStatusBarUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_special_service.*

/**
 *  专项服务
 */


class SpecialServiceActivity() : BaseActivity() {

    private var mFragmentList = ArrayList<Fragment>()
    // Assigned only in initFragment after a successful response, so reading it earlier throws.
    private lateinit var mFragmentPagerAdapter: SSFragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_service)

        mStatusBarUtil.setTranslucentForImageView(this, 0, null)

        getData()
        tv_title.text = "专项服务"

        iv_back.setOnClickListener { finish() }

    }

    companion object {
        fun startActivity(context: Context,titleType:Int,index:Int){
            val intent = Intent(context, SpecialServiceActivity::class.java)
            intent.putExtra("index",index)
            intent.putExtra("titleType",titleType)
            context.startActivity(intent)
        }
    }

    // Runs the request on the io scheduler and handles the result on the main thread, because
    // initFragment touches views. A non-zero code or a failure shows its message as a toast, and a
    // null message shows nothing.
    private fun getData() {
        (RetrofitUtils.getRetrofitService()
            .getSpecialServicesList(PreferencesUtils.getString("city_code",""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .subscribe({ model ->
                when (model.code) {
                    0 -> model.info?.let {
                        initFragment(it)
                    }

                    else -> model.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
                }
            }, { t ->
                t.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
            })
    }

    private fun initFragment(info: List<SpecialServiceBean>) {
        val titleType = intent.getIntExtra("titleType", 0)
        var index = 0
        val mTitleList = ArrayList<String>()
        for ((position, service) in info.withIndex()) {
            mTitleList.add(service.Name)
            mFragmentList.add(
                SpecialServiceFragment.newInstance(
                    info[position].ProductType,
                    intent.getIntExtra("index", 0),
                    GsonUtils.getString(info[position].SpecialList)
                )
            )
            // With types 1, 3 and 5 and titleType 3, index becomes 1. With no match it stays 0,
            // and if several categories share the type, the last one is kept.
            if (info[position].ProductType == titleType)
                index = position
        }
        mFragmentPagerAdapter = SSFragmentPagerAdapter(mFragmentList, mTitleList, supportFragmentManager)
        viewPager.adapter = mFragmentPagerAdapter
        // Keeps every page alive once it has been created.
        viewPager.offscreenPageLimit = mTitleList.size
        tabs.setupWithViewPager(viewPager)
        viewPager.currentItem = index
        tabs.getTabAt(index)?.select()

    }

}
