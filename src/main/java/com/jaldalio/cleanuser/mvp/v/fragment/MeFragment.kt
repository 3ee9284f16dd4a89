package com.jaldalio.cleanuser.mvp.v.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MeDataBean
import com.jaldalio.cleanuser.event.ModifyUserInfoEvent
import com.jaldalio.cleanuser.mvp.p.fragment.MeFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.MeFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.p.fragment.SubscribeFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.SubscribeFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.me.AddressManageActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CollectActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.DiscountCouponActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.FeedbackActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.MessageActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.SettingActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WebViewActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.ExpenseDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.MemberCardActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.VIPActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderActivity
import com.jaldalio.cleanuser.mvp.v.view.fragment.MeFragmentView
import com.jaldalio.cleanuser.mvp.v.view.fragment.SubscribeFragmentView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.utils.StringUtils
import com.jaldalio.cleanuser.view.dialog.ReservedDialog
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_me.view.*

import kotlin.jvm.JvmStatic

/**
 * This fragment shows the user's profile, order badges and unread-message dot. It acts as the view
 * for two presenters.
 */
class MeFragment : Fragment(), MeFragmentView, SubscribeFragmentView {

    companion object {
        @JvmStatic
        fun newInstance() = MeFragment()
    }

    private lateinit var mMeFragmentPresenter: MeFragmentPresenter
    private var mTitle = ""
    private var mServicePhone: String? = null
    private var mUrl = "https://api.cleaning-service.example/h5/RecruitCleaner.html"
    private var mVIPLevel: Int = 0
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    /**
     * The view is set up here rather than in onCreate, because view!! needs the layout from
     * onCreateView to exist already.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initClick()
    }

    private lateinit var mSubscribeFragmentPresenter: SubscribeFragmentPresenter
    private fun initView() {
        // The bus handler calls mMeFragmentPresenter, which is assigned a few lines below. This
        // still works because events are delivered through the main-thread scheduler, so no
        // handler runs until this method has returned.
        mCompositeDisposable.add(subscribeString())
        activity?.let {
            StatusBarUtil.setTransparentForWindow(it)
        }
        StatusBarUtil.setPaddingTop(activity, view!!.toolbar)
        activity?.let {
            StatusBarUtil.setDarkMode(it)
        }
        // Both presenters must be assigned here, because onResume, which always follows
        // onActivityCreated, uses them without a check.
        mMeFragmentPresenter = MeFragmentPresenterImpl(this)
        mMeFragmentPresenter.getMeInfo(getUserId(), getCityCode())
        mSubscribeFragmentPresenter = SubscribeFragmentPresenterImpl(this)
        mSubscribeFragmentPresenter.getUnreadMessageCount(getUserId(), getUserBaseIndex())
    }

    // Reloads the profile whenever the user info was modified elsewhere
    private fun subscribeString(): Disposable = RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is ModifyUserInfoEvent -> {
                        mMeFragmentPresenter.getMeInfo(getUserId(), getCityCode())
                    }
                }
            }

    /**
     * mVIPLevel stays 0 until the first successful profile load, so an early tap goes to
     * MemberCardActivity.
     */
    private fun gotoVip() {
        if (mVIPLevel > 0) {
            startActivity(Intent(activity, VIPActivity::class.java))
        } else {
            startActivity(Intent(activity, MemberCardActivity::class.java))
        }
    }

    private fun initClick() {
        RxView.clicks(view!!.field_message).subscribe {
            startActivity(Intent(activity, MessageActivity::class.java))
        }
        RxView.clicks(view!!.setting).subscribe {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
        RxView.clicks(view!!.field_member_card).subscribe {
            gotoVip()
        }
        RxView.clicks(view!!.field_vip).subscribe {
            gotoVip()
        }
        RxView.clicks(view!!.field_discount_coupon).subscribe {
            startActivity(Intent(activity, DiscountCouponActivity::class.java))
        }
        RxView.clicks(view!!.field_service_waiting).subscribe {
            // These index extras are 1 to 4 for the order states and 0 for all orders, and must
            // match what OrderActivity reads under "index".
            gotoOrderActivity(1)
        }
        RxView.clicks(view!!.field_service_obligation).subscribe {
            gotoOrderActivity(2)
        }
        RxView.clicks(view!!.field_service_underway).subscribe {
            gotoOrderActivity(3)
        }
        RxView.clicks(view!!.field_service_comment).subscribe {
            gotoOrderActivity(4)
        }
        RxView.clicks(view!!.field_service_all_order).subscribe {
            gotoOrderActivity(0)
        }

        RxView.clicks(view!!.field_product_obligation).subscribe {
            startActivity(Intent(activity, ExpenseDetailActivity::class.java))
        }
        RxView.clicks(view!!.field_product_await_shipments).subscribe {

        }
        RxView.clicks(view!!.field_product_shipped).subscribe {

        }
        RxView.clicks(view!!.field_product_comment).subscribe {

        }
        RxView.clicks(view!!.field_product_all_order).subscribe {

        }
        RxView.clicks(view!!.address_manage).subscribe {
            val intent = Intent(activity, AddressManageActivity::class.java)
            // The "Type" extra of 1 is passed unchanged to AddressManageActivity.
            intent.putExtra("Type", 1)
            startActivity(intent)
        }
        RxView.clicks(view!!.collect).subscribe {
            startActivity(Intent(activity, CollectActivity::class.java))
        }
        RxView.clicks(view!!.shopping_mall).subscribe {
            // The dialog is built only while the fragment has an activity; otherwise the tap does
            // nothing.
            val dialog = activity?.let { it1 -> ReservedDialog(it1, R.style.Dialog, "") }
            dialog?.show()
        }
        RxView.clicks(view!!.service).subscribe {
            // ACTION_DIAL only fills in the dialer and waits for the user, so no call permission
            // is needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")))
        }
        RxView.clicks(view!!.feedback).subscribe {
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }
        RxView.clicks(view!!.clean_recruit_image).subscribe {
            // mTitle stays "" and mUrl the recruiting page until a profile with adInfo arrives, so
            // an early tap opens that page with an empty title.
            gotoWebViewActivity(mUrl, mTitle)
        }
        RxView.clicks(view!!.service_safeguard).subscribe {
            gotoWebViewActivity("https://api.cleaning-service.example/h5/ServiceGuarantee.html", getString(R.string.service_safeguard))
        }
        RxView.clicks(view!!.share_friend).subscribe {
            gotoWebViewActivity("https://api.cleaning-service.example/h5/InvitationUser/down.html", getString(R.string.share_friend))
        }
        RxView.clicks(view!!.apply_agency).subscribe {
            gotoWebViewActivity("https://api.cleaning-service.example/h5/ApplyAgent.html", getString(R.string.become_agent))
        }

    }

    private fun gotoWebViewActivity(url: String, title: String) {
        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("title", title)
        }
        startActivity(intent)
    }

    override fun getMeInfoSuccess(result: BaseModel<MeDataBean>) {
        // With a null info nothing is touched, and the previous values and badges stay on screen.
        result.info?.let {
            Glide.with(this).load(it.avatarUrl).error(R.mipmap.icon_default_photo).into(view!!.userPhoto)
            view!!.nickName.text = it.nickName
            view!!.phone.text = AppUtils.hidePhoneNum(it.phone)
            // The "" + value pattern turns the numbers into text for the TextViews.
            view!!.member_card_balance.text = "" + it.balance
            view!!.discount_coupon_count.text = "" + it.couponCount
            mServicePhone = it.servicePhone
            mVIPLevel = it.vipLevel
            // These values are written under the fixed keys "vip_level", "vip_balance" and
            // "USER_HEAD_IMAGE", and any reader must use the same keys.
            PreferencesUtils.saveValue("vip_level", mVIPLevel)
            PreferencesUtils.saveValue("vip_balance", it.balance)
            PreferencesUtils.saveValue("USER_HEAD_IMAGE", it.avatarUrl)
            // The name is stored only when non-empty, so a blank nickname never overwrites a
            // stored one.
            if (!StringUtils.isEmpty(it.nickName)) {
                PreferencesUtils.saveValue("user_name", it.nickName)
            }

            // A null serviceOrder or productOrder leaves its badges as they were, rather than
            // hiding them.
            it.serviceOrder?.let { serviceOrder ->
                updateView(view!!.reserve_count, serviceOrder.reserve)
                updateView(view!!.service_pending_payment_count, serviceOrder.pendingPayment)
                updateView(view!!.service_in_process_count, serviceOrder.inProcess)
                updateView(view!!.service_pending_comment_count, serviceOrder.pendingComment)
            }

            it.productOrder?.let { productOrder ->
                updateView(view!!.product_pending_payment_count, productOrder.pendingPayment)
                updateView(view!!.product_pending_deliver_count, productOrder.pendingDeliver)
                updateView(view!!.product_pending_delivered_count, productOrder.delivered)
                updateView(view!!.product_pending_comment_count, productOrder.pendingComment)
            }
            it.adInfo?.let { adImageBean ->
                Glide.with(this).load(adImageBean.adImage).into(view!!.clean_recruit_image)
                mTitle = adImageBean.title
                mUrl = adImageBean.adUrl
            }

        }
    }

    private fun gotoOrderActivity(index: Int) {
        val intent = Intent(activity, OrderActivity::class.java)
        intent.putExtra("index", index)
        startActivity(intent)
    }

    /**
     * A count of 3 shows the badge with "3". Zero or a negative count hides it and leaves its old
     * text in place.
     */
    private fun updateView(textView: AppCompatTextView, count: Int) {
        if (count > 0) {
            textView.visibility = View.VISIBLE
            textView.text = "" + count
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * This falls back to "" when no "user_id" is stored, and the request is still sent.
     */
    override fun getUserId(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    override fun getCityCode(): String {
        return PreferencesUtils.getString("city_code", "")

    }

    override fun showLoading() {
        view!!.loading.visibility = View.VISIBLE

    }

    override fun hideLoading() {
        view!!.loading.visibility = View.GONE

    }

    override fun getMeInfoFailed(message: String?) {
        message?.let {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getUnreadMessageCountSuccess(count: Int) {
        // Only a dot is shown; the count itself is never displayed.
        if (count > 0) {
            view!!.messageCountImage.visibility = View.VISIBLE

        } else {
            view!!.messageCountImage.visibility = View.GONE

        }

    }

    override fun getUnreadMessageCountFailed(message: String?) {
        message?.let {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This falls back to 0 when "user_message_index" is absent.
     */
    override fun getUserBaseIndex(): Int {
        return PreferencesUtils.getInt("user_message_index", 0)

    }

    /**
     * This reloads both the profile and the unread count on every resume, so data changed in an
     * opened screen shows up on return. On the first display, this repeats the requests initView
     * has just made.
     */
    override fun onResume() {
        super.onResume()
        mMeFragmentPresenter.getMeInfo(getUserId(), getCityCode())
        mSubscribeFragmentPresenter.getUnreadMessageCount(getUserId(), getUserBaseIndex())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCompositeDisposable.clear()
    }

}
