/*
 * Lets a user top up a VIP card: the card level and minimum amount come from the intent's
 * VipListBean, the user picks Alipay or WeChat, and the entered amount is checked and sent as a
 * recharge order. Two presenters handle the network side: the recharge presenter's success puts an
 * order number in mOrderNo, then the payment presenter is asked for Alipay order info or WeChat
 * pay parameters for that number. Alipay runs its blocking payV2 on a worker thread and reports
 * back through mHandler. getRechargeBody must run before the recharge success arrives, since it
 * records the chosen method in mOrderStatus.
 */
package com.jaldalio.cleanuser.mvp.v.activity.member

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PayResultBean
import com.jaldalio.cleanuser.bean.VipListBean
import com.jaldalio.cleanuser.bean.WeChatPayBean
import com.jaldalio.cleanuser.body.PaymentBody
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonPaymentPresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonPaymentPresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.member.RechargeMemberCardActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.member.RechargeMemberCardActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.common.CommonPaymentView
import com.jaldalio.cleanuser.mvp.v.view.member.RechargeMemberCardActivityView
import com.jaldalio.cleanuser.utils.Constant
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_recharge_member_card.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RechargeMemberCardActivity : BaseActivity(),
    CommonPaymentView, RechargeMemberCardActivityView {

    /**
     * Set once in initView from the "bean" intent extra; supplies vipLevel, discount and the
     * minimum amount used by verifyEdt.
     */
    lateinit var bean: VipListBean
    private lateinit var mRechargeMemberCardActivityPresenter: RechargeMemberCardActivityPresenter
    private lateinit var mCommonPaymentPresenter: CommonPaymentPresenter
    /**
     * Order number from a successful recharge; both payment bodies send it, so it stays null until
     * rechargeMemberCardSuccess has run.
     */
    private var mOrderNo: String? = null
    /**
     * Alipay order string taken from aliPaymentSuccess and passed on to payV2.
     */
    private var mOrderInfo: String? = null
    /**
     * Payment method code: 2 selects Alipay and any other value selects WeChat. It is sent as
     * payMethod, and kept in mOrderStatus to pick which payment call follows the recharge order.
     */
    private var mStatus: Int = 2
    /** The payment method of the recharge order last sent: its payment goes the same way. */
    private var mOrderStatus: Int = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_member_card)

        initView()
        initClick()
    }

    private fun initView() {
        // The cast throws unless the extra under "bean" is a VipListBean, so every caller must
        // supply one.
        bean = intent.getSerializableExtra("bean") as VipListBean
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        // Only levels 1 to 3 set the hint; any other level leaves the layout's own text in place.
        when(bean.vipLevel){
            1 -> {
                recharge_price_hint_text.text = "黄金会员：卡可享受${bean.discount}折支付保洁项目，最低储值单次不低于${bean.amount}元"
            }
            2 -> {
                recharge_price_hint_text.text = "白金会员：卡可享受${bean.discount}折支付保洁项目，最低储值单次不低于${bean.amount}元"
            }
            3 -> {
                recharge_price_hint_text.text = "钻石会员：卡可享受${bean.discount}折支付保洁项目，最低储值单次不低于${bean.amount}元"
            }
        }

        // Both presenters are built here, before initClick wires the handlers that call them.
        mCommonPaymentPresenter = CommonPaymentPresenterImpl(this)
        mRechargeMemberCardActivityPresenter = RechargeMemberCardActivityPresenterImpl(this)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }

        // Choosing a method only changes mStatus and the icons; nothing is sent until the payment
        // button is pressed.
        RxView.clicks(alipayImage).subscribe {
            mStatus = 2

            resetView(mStatus)
        }

        RxView.clicks(weChatImage).subscribe {
            mStatus = 1

            resetView(mStatus)
        }

        // An order is sent only when verifyEdt passes; getRechargeBody is evaluated as the
        // argument, which also copies mStatus into mOrderStatus.
        RxView.clicks(promptly_payment).subscribe {
            if (verifyEdt()) {
                mRechargeMemberCardActivityPresenter.rechargeMemberCard(getUserId_2(), getRechargeBody())
            }
        }
    }

    /**
     * Follows the same rule as mStatus: 2 highlights Alipay, every other value highlights WeChat.
     */
    private fun resetView(status: Int){
        when(status){
            2 -> {
                alipayImage.setImageResource(R.mipmap.icon_select)
                weChatImage.setImageResource(R.mipmap.icon_unselect)
            }
            else -> {
                alipayImage.setImageResource(R.mipmap.icon_unselect)
                weChatImage.setImageResource(R.mipmap.icon_select)
            }
        }
    }

    /**
     * The amount is checked as sent, trimmed; one that is no number counts as too small. With
     * amount 500, an entry of 300 is rejected.
     */
    private fun verifyEdt(): Boolean {
        val edt = edtRecharge.text.toString()

        return when {
            // isEmpty sees the untrimmed text, so input of only spaces passes here and then fails
            // the next check as 0.0.
            TextUtils.isEmpty(edt) -> { Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show(); false }
            (edt.trim().toDoubleOrNull() ?: 0.0) < bean.amount -> { Toast.makeText(this, "最少充值${bean.amount}元", Toast.LENGTH_SHORT).show(); false }
            else -> true
        }
    }

    override fun rechargeMemberCardSuccess(result: BaseModel<String>) {
        // info carries the new order number that both payment bodies send.
        mOrderNo = result.info

        // The route follows the method the order was created with, even if the user switched since.
        if(mOrderStatus == 2) {
            mCommonPaymentPresenter.aliPayment(getAliPaymentBody())
        } else {
            mCommonPaymentPresenter.weChatPayment(getWeChatPaymentBody())
        }
    }

    override fun rechargeMemberCardFailed(message: String?) {
        // A null message shows no toast; the other failure callbacks work the same way.
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getUserId_2(): String {
        // Gives an empty string when no user id is stored; it is passed on as is.
        return PreferencesUtils.getString("user_id", "")
    }

    override fun getRechargeBody(): RequestBody {
        val body = PaymentBody().apply {
            val edt = edtRecharge.text.toString()

            // The amount is trimmed before sending, as verifyEdt checks it.
            amount = edt.trim()
            payMethod = mStatus
            // Side effect inside the body builder: records the method this order was made with,
            // read later by rechargeMemberCardSuccess.
            mOrderStatus = mStatus
        }
        // Serialised as JSON; with Gson's default settings any null fields are left out.
        val strEntity = Gson().toJson(body)
        val type = "application/json;charset=utf-8".toMediaTypeOrNull()

        return strEntity.toRequestBody(type)
    }

    override fun aliPaymentSuccess(result: BaseModel<String>) {
        mOrderInfo = result.info
        // Payment starts only when info is non-null; otherwise nothing happens and no message is
        // shown.
        mOrderInfo?.let {
            aliPay(it)
        }
    }

    override fun aliPaymentFailed(message: String?) {
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun aliPay(orderInfo: String){
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than the
        // caller's.
        val payRunnable = Runnable {
            val alipay = PayTask(this@RechargeMemberCardActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = Constant.SDK_PAY_FLAG
            msg.obj = result
            // The result map goes to mHandler, so the toasts are shown from the thread that owns
            // its looper, not this worker thread.
            mHandler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }

    /**
     * Handler() binds to the looper of the thread building the activity, which is the main thread.
     */
    private val mHandler = object : Handler(){
        override fun handleMessage(msg: Message) {
            // Unchecked cast; aliPay is the only sender in this class and always posts the map
            // from payV2.
            val result = msg.obj as Map<String, String>
            val status = PayResultBean(result).getResultStatus()
            // Each listed status string gets its own toast; "8000" and "6004" share the same text,
            // and any other status, including null, falls to the generic failure toast.
            when(status){
                "9000" -> {
                    Toast.makeText(this@RechargeMemberCardActivity, "支付成功", Toast.LENGTH_SHORT).show()
                }
                "8000" -> {
                    Toast.makeText(this@RechargeMemberCardActivity, "正在处理中", Toast.LENGTH_SHORT).show()
                }
                "4000" -> {
                    Toast.makeText(this@RechargeMemberCardActivity, "订单支付失败", Toast.LENGTH_SHORT).show()
                }
                "5000" -> {
                    Toast.makeText(this@RechargeMemberCardActivity, "重复请求", Toast.LENGTH_SHORT).show()
                }
                "6001" -> {
                    Toast.makeText(this@RechargeMemberCardActivity, "已取消支付", Toast.LENGTH_SHORT).show()
                }
                "6002" -> {
                    Toast.makeText(this@RechargeMemberCardActivity, "网络连接出错", Toast.LENGTH_SHORT).show()
                }
                "6004" -> {
                    Toast.makeText(this@RechargeMemberCardActivity, "正在处理中", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Toast.makeText(this@RechargeMemberCardActivity, "支付失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun weChatPay(weChatPayBean: WeChatPayBean){
        Toast.makeText(this,"正在启动微信支付...", Toast.LENGTH_SHORT).show()
        // The toast shows first on the calling thread; the PayReq is then built and sent from a
        // new thread.
        val weChatPayRunnable = Runnable {
            weChatPayBean.let {
                // The API is created with the appId from the server response, the same value put
                // into the request.
                val api = WXAPIFactory.createWXAPI(this@RechargeMemberCardActivity, it.appId, false)

                val request = PayReq().apply {
                    appId = weChatPayBean.appId
                    partnerId = weChatPayBean.merchantId
                    prepayId = weChatPayBean.prepayId
                    // Fixed package value; every other field is copied from the server's
                    // WeChatPayBean without checks.
                    packageValue = "Sign=WXPay"
                    nonceStr = weChatPayBean.nonce
                    timeStamp = weChatPayBean.timestamp
                    sign = weChatPayBean.sign
                }

                api.sendReq(request)
            }
        }

        Thread(weChatPayRunnable).start()
    }

    override fun weChatPaymentSuccess(result: WeChatPayBean) {
        // The server's parameters go straight to weChatPay; no field is checked here.
        weChatPay(result)
    }

    override fun weChatPaymentFailed(message: String?) {
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getAliPaymentBody(): RequestBody {
        // Carries only the order number, as does the WeChat body, so the two routes differ only in
        // which presenter call uses them.
        val body = PaymentBody().apply {
            orderNo = mOrderNo
        }
        val strEntity = Gson().toJson(body)
        val type = "application/json;charset=utf-8".toMediaTypeOrNull()

        return strEntity.toRequestBody(type)
    }

    override fun getWeChatPaymentBody(): RequestBody {
        val body = PaymentBody().apply {
            orderNo = mOrderNo
        }
        val strEntity = Gson().toJson(body)
        val type = "application/json;charset=utf-8".toMediaTypeOrNull()

        return strEntity.toRequestBody(type)
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()

        //将所有的Message和Runnable从消息队列中移除
        mHandler.removeCallbacksAndMessages(null)
    }
}
