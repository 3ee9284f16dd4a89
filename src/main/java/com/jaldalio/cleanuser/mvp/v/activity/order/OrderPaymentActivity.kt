/*
 * Shows the payment options for one order, lets the user pick one, and starts payment through
 * WeChat, Alipay or a password-protected balance payment. initView reads the order number and
 * status from the intent, creates the three presenters, subscribes to RxBus and asks the server
 * for the order's payment info. The reply fills mPaymentTypeList, the list the adapter displays
 * and the pay button scans. Results return three ways: presenter callbacks, Alipay messages
 * through mHandler, and RxBus events. Every success path ends in showSuccessDialog, which closes
 * the screen after two seconds.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PayOrderBean
import com.jaldalio.cleanuser.bean.PayResultBean
import com.jaldalio.cleanuser.bean.PaymentInfo
import com.jaldalio.cleanuser.bean.WeChatPayBean
import com.jaldalio.cleanuser.body.CommonPaymentBody
import com.jaldalio.cleanuser.body.PasswordPaymentBody
import com.jaldalio.cleanuser.event.PasswordPaymentEvent
import com.jaldalio.cleanuser.event.WeChatPaySuccessEvent
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonPaymentPresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonPaymentPresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.common.PasswordPaymentPresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.PasswordPaymentPresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.order.OrderPaymentActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.OrderPaymentActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyPayPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.MemberCardActivity
import com.jaldalio.cleanuser.mvp.v.adapter.PaymentOrderAdapter
import com.jaldalio.cleanuser.mvp.v.view.common.CommonPaymentView
import com.jaldalio.cleanuser.mvp.v.view.common.PasswordPaymentView
import com.jaldalio.cleanuser.mvp.v.view.order.OrderPaymentActivityView
import com.jaldalio.cleanuser.utils.Constant
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.PasswordPopupWindow
import com.jaldalio.cleanuser.view.dialog.CommonSuccessDialog
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_order_payment.*
import java.util.Timer
import java.util.TimerTask
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The activity implements the three view interfaces, so each presenter calls back into this one
 * object for its request data and its success or failure results.
 */
class OrderPaymentActivity : BaseActivity(), OrderPaymentActivityView, PasswordPaymentView, CommonPaymentView {


    /**
     * The order number comes from the intent and goes into every request body this screen builds.
     */
    private var mOrderNo = ""
    private lateinit var mOrderPaymentActivityPresenter: OrderPaymentActivityPresenter
    private lateinit var mCommonPaymentPresenter: CommonPaymentPresenter
    private lateinit var mPasswordPaymentPresenter: PasswordPaymentPresenter
    private lateinit var mPaymentOrderAdapter: PaymentOrderAdapter
    /**
     * This field is filled from a PasswordPaymentEvent just before getPasswordPaymentBody reads
     * it.
     */
    private var mPassword = ""
    /**
     * A status of "home" makes gotoMainActivity bring MainActivity forward before finishing.
     */
    private var mStatus = ""
    /**
     * Holds the Alipay order string from the server; it is passed straight to PayTask.
     */
    private var mOrderInfo: String? = null
    /**
     * The list is changed in place (clear, addAll, isCheck flags) and then notifyDataSetChanged is
     * called. This only works because the adapter was handed this same instance in initView, so it
     * must never be reassigned.
     */
    private var mPaymentTypeList = ArrayList<PaymentInfo>()
    /**
     * Holds the RxBus subscription so onDestroy can dispose it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_payment)
        initView()
        initClick()
    }

    private fun initView() {
        mOrderNo = intent.getStringExtra("orderNo")
        mStatus = intent.getStringExtra("status")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mPaymentOrderAdapter = PaymentOrderAdapter()
        recyclerView.adapter = mPaymentOrderAdapter
        // The adapter gets this list instance while it is still empty; getOrderPaymentInfoSuccess
        // fills it later.
        mPaymentOrderAdapter.setNewData(mPaymentTypeList)
        // The RxBus subscription carries the WeChat success event and the password entered for
        // balance payment.
        mCompositeDisposable.add(subscribeString())
        mOrderPaymentActivityPresenter = OrderPaymentActivityPresenterImpl(this)
        mCommonPaymentPresenter = CommonPaymentPresenterImpl(this)
        mPasswordPaymentPresenter = PasswordPaymentPresenterImpl(this)
        // The reply arrives in getOrderPaymentInfoSuccess or getOrderPaymentInfoFailed.
        mOrderPaymentActivityPresenter.getOrderPaymentInfo(getUserId_2(), getOrderNo())
    }

    /**
     * Events are observed on the main thread, so the dialog and presenter calls below run there.
     * Event types other than the two checked are ignored.
     */
    private fun subscribeString(): Disposable {
        return RxBus.toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(data: Any) {
                    if (data is WeChatPaySuccessEvent) {
                        showSuccessDialog(getString(R.string.payment_hint_text), getString(R.string.payment_success))
                    } else if (data is PasswordPaymentEvent) {
                        // The password is stored first because getPasswordPaymentBody reads
                        // mPassword rather than taking it as an argument.
                        mPassword = data.password!!
                        mPasswordPaymentPresenter.passwordPayment(getPasswordPaymentBody())
                    }
                }
            })
    }

    private fun initClick() {
        // The back button behaves like the system back key.
        RxView.clicks(back).subscribe(object : Consumer<Any> {
            override fun accept(t: Any) {
                onBackPressed()
            }
        })

        // Keeps exactly one entry checked. Tapping the checked entry does nothing; tapping another
        // clears every flag and then checks that entry.
        mPaymentOrderAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // getItem yields null for an out-of-range position, and the click is then ignored.
                val item = mPaymentOrderAdapter.getItem(position) ?: return
                if (item.isCheck) {
                    return
                }
                for (bean in mPaymentTypeList) {
                    bean.isCheck = false
                }
                item.isCheck = true
                mPaymentOrderAdapter.notifyDataSetChanged()
            }
        })

        // The first checked entry decides the method and price. If the list is empty, nothing is
        // checked, payMethod stays 0, no branch matches and the tap has no effect.
        RxView.clicks(payment).subscribe(object : Consumer<Any> {
            override fun accept(t: Any) {
                var payMethod = 0
                var price = 0f
                for (bean in mPaymentTypeList) {
                    if (bean.isCheck) {
                        payMethod = bean.payMethod
                        price = bean.price
                        break
                    }
                }
                when (payMethod) {
                    //微信支付
                    1 -> mCommonPaymentPresenter.weChatPayment(getWeChatPaymentBody())
                    //支付宝支付
                    2 -> mCommonPaymentPresenter.aliPayment(getAliPaymentBody())
                    //余额支付
                    3 -> {
                        // Balance payment needs two things in order. With vip_level 0 the user is
                        // sent to the member card screen. Next, with IsSetPayPwd 0 the user is
                        // sent to set a password. Only then is the popup shown with the price.
                        if (PreferencesUtils.getInt("vip_level", 0) == 0) {
                            val intent = Intent(this@OrderPaymentActivity, MemberCardActivity::class.java)
                            startActivity(intent)
                        } else if (PreferencesUtils.getInt("IsSetPayPwd", 0) == 0) {
                            startActivity(Intent(this@OrderPaymentActivity, ModifyPayPasswordActivity::class.java))
                        } else {
                            showPasswordPopup(price)
                        }
                    }
                }
            }
        })
    }


    /**
     * 支付密码弹窗
     */
    private fun showPasswordPopup(price: Float) {
        // The price chosen on the pay button is passed to the popup, which is shown at the bottom
        // of the window's decor view.
        val popupWindow = PasswordPopupWindow(this, price)
        popupWindow.animationStyle = R.style.PopupAnimation
        popupWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that builds the activity, the
     * main thread, so results posted from the Alipay thread are handled on the UI thread. The map
     * is wrapped in PayResultBean, and only resultStatus picks the outcome. Any code not listed
     * here shows the failure toast.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val result = msg.obj as Map<String, String>
            val payResult = PayResultBean(result)
            val resultStatus = payResult.resultStatus
            when (resultStatus) {
                "9000" //操作成功
                -> showSuccessDialog(getString(R.string.payment_hint_text), getString(R.string.payment_success))
                "4000" //系统异常
                -> Toast.makeText(this@OrderPaymentActivity, getString(R.string.payment_defeated), Toast.LENGTH_SHORT).show()
                "5000" //重复请求
                -> Toast.makeText(this@OrderPaymentActivity, getString(R.string.repeated_requests), Toast.LENGTH_SHORT).show()
                "6001" //中途取消
                -> Toast.makeText(this@OrderPaymentActivity, getString(R.string.cancel_payment), Toast.LENGTH_SHORT).show()
                "6002" //网络连接出错
                -> Toast.makeText(this@OrderPaymentActivity, getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show()
                "6004" //正在处理中 支付结果未知
                -> Toast.makeText(this@OrderPaymentActivity, getString(R.string.in_dispose), Toast.LENGTH_SHORT).show()
                "8000" //正在处理中
                -> Toast.makeText(this@OrderPaymentActivity, getString(R.string.in_dispose), Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(this@OrderPaymentActivity, getString(R.string.payment_defeated), Toast.LENGTH_SHORT).show()
            }
        }
    }


    //拉起支付宝支付
    private fun aliPay(orderInfo: String) {
        // PayTask.payV2 blocks until Alipay returns, so it runs on its own thread. Its result map
        // is posted to mHandler, which touches the UI on the main thread.
        val mRunnable = Runnable {
            val alipay = PayTask(this@OrderPaymentActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            // handleMessage never checks what, so every message sent to mHandler must carry the
            // Alipay result map.
            msg.what = Constant.SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        Thread(mRunnable).start()
    }

    //支付成功弹窗
    private fun showSuccessDialog(title: String, hintText: String) {
        // The dialog stays up for 2000 ms. The timer fires on its own thread, so dismissing the
        // dialog and navigating are moved onto the UI thread.
        val successDialog = CommonSuccessDialog(this, R.style.Dialog, title, hintText)
        successDialog.show()
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() = runOnUiThread {
                successDialog.dismiss()
                // Cancelling ends the timer's thread once its single task has run.
                timer.cancel()
                //支付成功后 关闭当前页面
                gotoMainActivity()
            }
        }, 2000)
    }

    /**
     * @describe 进入主页面
     */
    private fun gotoMainActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and removes the
        // activities above it. Whatever the status, this screen finishes.
        if (mStatus == "home") {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        finish()
    }

    //拉起微信支付
    private fun weChatPay(weChatPayBean: WeChatPayBean?) {
        // The toast is shown on the main thread. The request is built and sent on a separate
        // thread; a null bean sends nothing.
        Toast.makeText(this, getString(R.string.starting_weChat_payments), Toast.LENGTH_SHORT).show()
        val runnable = Runnable {
            if (weChatPayBean != null) {
                // The API object is created with the app id returned by the server for this
                // payment.
                val api: IWXAPI = WXAPIFactory.createWXAPI(this, weChatPayBean.appId, false)
                val request = PayReq()
                request.appId = weChatPayBean.appId
                request.partnerId = weChatPayBean.merchantId
                request.prepayId = weChatPayBean.prepayId
                request.packageValue = "Sign=WXPay"
                request.nonceStr = weChatPayBean.nonce
                request.timeStamp = weChatPayBean.timestamp
                request.sign = weChatPayBean.sign
                api.sendReq(request)
            }
        }
        Thread(runnable).start()
    }

    /**
     * info carries the Alipay order string. When it is null nothing happens and no message is
     * shown.
     */
    override fun aliPaymentSuccess(baseModel: BaseModel<String>) {
        mOrderInfo = baseModel.info
        if (mOrderInfo != null) {
            aliPay(mOrderInfo!!)
        }
    }

    /**
     * Only the request is started here; completion comes back as a WeChatPaySuccessEvent through
     * RxBus.
     */
    override fun weChatPaymentSuccess(weChatPayBean: WeChatPayBean) {
        weChatPay(weChatPayBean)
    }

    /**
     * The server has already confirmed the balance payment, so the success dialog follows
     * directly.
     */
    override fun passwordPaymentSuccess(baseModel: BaseModel<String>) {
        showSuccessDialog(getString(R.string.payment_hint_text), getString(R.string.payment_success))
    }

    /**
     * A null or empty image URL hides the product section; otherwise the image, size and name are
     * filled in and the section is shown. When product is null the section keeps its layout state.
     */
    override fun getOrderPaymentInfoSuccess(baseModel: BaseModel<PayOrderBean>) {
        val data = baseModel.info
        if (data != null) {
            val productInfo = data.product
            if (productInfo != null) {
                if (productInfo.imageUrl.isNullOrEmpty()){
                    JLog.e("就是空的")
                    field_product_info.visibility = View.GONE
                } else {
                    JLog.e("不是空的")
                    Glide.with(this).load(productInfo.imageUrl).into(order_image)
                    clean_time.text = productInfo.productSize
                    clean_type.text = productInfo.name
                    field_product_info.visibility = View.VISIBLE
                }
            }

            val paymentList = data.paymentInfo
            // The list is cleared even when the reply has no payment methods, so stale entries
            // vanish. The first entry is pre-checked so the pay button has a method without a tap.
            mPaymentTypeList.clear()
            if (!paymentList.isNullOrEmpty()) {
                mPaymentTypeList.addAll(paymentList)
                mPaymentTypeList[0].isCheck = true
            }
            mPaymentOrderAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns an empty string when no user id is stored.
     */
    override fun getUserId_2() = PreferencesUtils.getString("user_id", "")

    override fun getOrderNo() = mOrderNo

    /**
     * The Alipay and WeChat bodies are the same JSON holding only the order number; only the
     * endpoint the presenter calls differs.
     */
    override fun getAliPaymentBody(): RequestBody {
        val body = CommonPaymentBody(mOrderNo)
        val string = Gson().toJson(body)
        return string.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    override fun getWeChatPaymentBody(): RequestBody {
        val body = CommonPaymentBody(mOrderNo)
        val string = Gson().toJson(body)
        return string.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    override fun getPasswordPaymentBody(): RequestBody {
        // Besides the order number, the password body adds the stored password and the user id,
        // both read at call time.
        val body = PasswordPaymentBody(mOrderNo, mPassword, getUserId_2())
        val string = Gson().toJson(body)
        return string.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    override fun showLoading() {
        // Called by the presenters while a request is in flight.
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    /**
     * Disposing the subscription and dropping queued Alipay messages stops either one from acting
     * on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each failure callback shows the server message; a null message fails silently.
     */
    override fun aliPaymentFailed(msg: String?) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun weChatPaymentFailed(msg: String?) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun passwordPaymentFailed(msg: String?) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getOrderPaymentInfoFailed(msg: String?) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
