/*
 * Shows the member's VIP card screen, built from a stored level and user id plus two network
 * loads. initView reads the level, sets the discount text and card fields, then asks the presenter
 * for the balance, which arrives through getVIPBalanceSuccess or getVIPBalanceFailed. getData
 * separately loads the VIP list through Retrofit on an IO thread and delivers it on the main
 * thread. The recharge button uses both the level and the loaded list to choose between picking a
 * card and recharging the current one.
 */
package com.jaldalio.cleanuser.mvp.v.activity.member

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.VipListBean
import com.jaldalio.cleanuser.mvp.p.activity.member.VIPActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.member.VIPActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.member.VIPActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RetrofitUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.MemberPopupWindow
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_vip.*

class VIPActivity : BaseActivity(), VIPActivityView {

    // Read once in initView, defaulting to 0 (no card). Values outside 1..3 leave the discount
    // text and card fields at their layout defaults.
    private var mVIPLevel: Int = 0
    private lateinit var mVIPActivityPresenter: VIPActivityPresenter
    // Empty until getData succeeds. The recharge handler checks its size before indexing.
    private var vipListBean: ArrayList<VipListBean> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        initView()
        initClick()
        getData()
    }

    private fun initView() {
        mVIPLevel = PreferencesUtils.getInt("vip_level", 0)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        // 1 = gold, 2 = platinum, 3 = diamond
        when (mVIPLevel) {
            1 -> {
                discount.text = getString(R.string.gold_member_card_discount)
            }
            2 -> {
                discount.text = getString(R.string.platinum_member_card_discount)
                // Level 2 hides the platinum card field. Level 3 hides both the platinum and the
                // diamond fields.
                field_platinum_member_card.visibility = View.GONE
            }
            3 -> {
                discount.text = getString(R.string.diamond_member_card_discount)
                field_platinum_member_card.visibility = View.GONE
                field_diamond_member_card.visibility = View.GONE
            }
        }
        // The balance request uses the stored user id, or an empty string when none is saved.
        mVIPActivityPresenter = VIPActivityPresenterImpl(this)
        mVIPActivityPresenter.getVIPBalance(getUserId_2())
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }
        RxView.clicks(menu_image).subscribe {
            showPopupWindow()
        }
        RxView.clicks(recharge).subscribe {
            // Level 0 has no card, and before the list loads there is no entry to send: choose a card.
            if (mVIPLevel !in 1..vipListBean.size) {
                startActivity(Intent(this, MemberCardActivity::class.java))
                return@subscribe
            }
            // Reached only when 1 <= level <= list size, so the index below is in range. For
            // example, level 2 with a 3-entry list recharges, while level 2 with a 1-entry list
            // went to MemberCardActivity.
            val intent = Intent(this, RechargeMemberCardActivity::class.java)
            // Level n sends the list entry at index n-1 as the "bean" extra; for example, level 3
            // sends vipListBean[2].
            when (mVIPLevel) {
                1 -> {
                    intent.putExtra("bean", vipListBean[0])
                }
                2 -> {
                    intent.putExtra("bean", vipListBean[1])
                }
                3 -> {
                    intent.putExtra("bean", vipListBean[2])
                }
            }
            startActivity(intent)
        }
    }

    private fun showPopupWindow() {
        val memberPopupWindow = MemberPopupWindow(this)
        memberPopupWindow.animationStyle = R.style.PopupAnimation
        val parent = this.window
        // Anchored to the window's decor view at the bottom with zero offsets, so it appears along
        // the screen's bottom edge.
        memberPopupWindow.showAtLocation(parent.decorView, Gravity.BOTTOM, 0, 0)
    }


    override fun getVIPBalanceSuccess(result: BaseModel<String>) {
        balance.text = result.info!!
    }

    // Returns an empty string when no user id is stored.
    override fun getUserId_2(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    private fun getData() {
        // Every outcome below, success, error code or thrown error, calls hideLoading, so the
        // indicator never stays visible after the request ends.
        showLoading()
        RetrofitUtils.getRetrofitService().getVIPList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.code == 0 -> {
                        hideLoading()
                        // A code of 0 means success, and the whole list is replaced, which enables
                        // the recharge path.
                        vipListBean = it.info as ArrayList<VipListBean>
                    }
                    else -> {
                        hideLoading()
                        // A non-zero code leaves the list as it was and shows the server message
                        // only when one is present.
                        if (it.message != null) {
                            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }, {
                // Network or parsing errors land here and show the throwable's message, if any.
                hideLoading()
                if (it.message != null) {
                    Toast.makeText(this, it.message.toString(), Toast.LENGTH_SHORT).show()
                }
            })
    }

    // A failed balance load only shows a Toast, the balance text keeps its current value, and the
    // loading indicator is not touched.
    override fun getVIPBalanceFailed(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
