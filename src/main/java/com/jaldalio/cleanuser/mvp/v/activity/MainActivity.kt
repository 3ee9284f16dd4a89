/*
 * Hosts the three main tabs. The radio group's checked id picks a fragment, and each fragment is
 * added on its first visit and then only hidden or shown. Two LiveDateBus keys let other screens
 * switch to a tab. An ExitLoginEvent on RxBus returns to the home tab and swaps the Me fragment
 * for a fresh one. The RxBus subscription lives until onDestroy.
 */
package com.jaldalio.cleanuser.mvp.v.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.event.ExitLoginEvent
import com.jaldalio.cleanuser.mvp.v.fragment.HomeFragment
import com.jaldalio.cleanuser.mvp.v.fragment.MeFragment
import com.jaldalio.cleanuser.mvp.v.fragment.SubscribeFragment
import com.jaldalio.cleanuser.utils.LiveDateBus
import com.jaldalio.cleanuser.utils.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 首页: the tab host (home, find a cleaner, me)
 */
class MainActivity : BaseActivity() {

    private val mTabIds = intArrayOf(R.id.tab_home, R.id.tab_subscribe, R.id.tab_me)
    // Same order as mTabIds: the position of the checked id in mTabIds is the index used here, so
    // the two arrays must stay aligned.
    private val mFragments = arrayListOf<Fragment>(HomeFragment(), SubscribeFragment(), MeFragment())
    // The visible fragment; null only before the first showFragment.
    private var mCurrent: Fragment? = null
    private var mDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initView()
    }

    private fun initView() {
        // Example: checking tab_subscribe gives indexOf 1, so SubscribeFragment is shown.
        main_tab.setOnCheckedChangeListener { _, checkedId -> showFragment(mTabIds.indexOf(checkedId)) }
        // Puts the home tab in place without waiting for a check change.
        showFragment(0)
        // Both keys are consumed once handled, so a later MainActivity doesn't act on them again.
        observeTab("go_main_home", 0)
        observeTab("clean_list", 1)
        mDisposable = RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is ExitLoginEvent) {
                    // Checking home first runs showFragment(0), so home becomes mCurrent before
                    // the old Me fragment is removed.
                    main_tab.check(mTabIds[0])
                    // A new Me tab: the last user's values leave with the old one.
                    supportFragmentManager.beginTransaction().remove(mFragments[2]).commit()
                    // The new instance is not added yet, so the next visit to the Me tab adds it
                    // to the container instead of showing it.
                    mFragments[2] = MeFragment()
                }
            }
    }

    private fun observeTab(key: String, index: Int) {
        val liveData = LiveDateBus.get().with(key)
        liveData.observe(this, Observer {
            if (it != null) {
                liveData.value = null
                // Checking the tab fires the radio group listener, which switches the fragment.
                main_tab.check(mTabIds[index])
            }
        })
    }

    private fun showFragment(index: Int) {
        val fragment = mFragments[index]
        // Re-selecting the visible tab makes no transaction.
        if (fragment === mCurrent) return
        val transaction = supportFragmentManager.beginTransaction()
        mCurrent?.let { transaction.hide(it) }
        // Fragments already added are only shown again, so they keep their views and state across
        // tab switches.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.main_container, fragment)
        }
        transaction.commit()
        mCurrent = fragment
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the RxBus subscription so events stop reaching a destroyed activity.
        mDisposable?.dispose()
    }
}
