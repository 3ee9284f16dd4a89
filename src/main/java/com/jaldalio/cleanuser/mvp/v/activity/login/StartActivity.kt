/*
 * Acts as a launch screen: on first run it forwards to WelcomeActivity, and otherwise it waits
 * briefly and then opens MainActivity. onCreate also fetches the open regions and caches them as
 * JSON under "city_list". That fetch happens whichever way initView goes, because getCityList is
 * called after it unconditionally. The countdown's Disposable is kept so onDestroy can stop a
 * pending jump.
 */
package com.jaldalio.cleanuser.mvp.v.activity.login

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.utils.GsonUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RetrofitUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class StartActivity : BaseActivity() {

    private var mDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        initView()
        getCityList()
    }

    private fun initView() {
        //设置透明状态栏
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
        // A missing "first" flag counts as true; finish and return skip the countdown, so only one
        // next screen is started.
        if (PreferencesUtils.getBoolean("first", true)) {
            val i = Intent(
                this@StartActivity,
                WelcomeActivity::class.java
            )
            startActivity(i)
            finish()
            return
        }
        countDown()
    }

    private fun countDown() {
        // With start 0, count 2, initial delay 0 and period 1 second, the flow emits 0 at once and
        // 1 after one second, then completes. gotoActivity therefore runs about one second after
        // this screen appears.
        mDisposable = Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .doOnComplete { gotoActivity() }
            .subscribe()
    }

    private fun gotoActivity() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        finish()
    }

    /**
     * Disposing a still-running countdown keeps doOnComplete from starting MainActivity after this
     * screen is already gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.apply {
            if (!mDisposable!!.isDisposed) {
                mDisposable!!.dispose()
            }
        }
    }

    /**
     * 获取开通的城市列表
     */
    fun getCityList() {
        // This subscription is not kept in mDisposable, so onDestroy does not cancel it; on error
        // the empty handler leaves any earlier cached "city_list" unchanged.
        RetrofitUtils.getRetrofitService().getOpenRegions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val jsonStr = GsonUtils.getString(result.info)
                PreferencesUtils.saveValue("city_list", jsonStr)
            }, {

            })
    }
}
