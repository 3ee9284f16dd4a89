/*
 * Runs the login screen, where the user signs in with a phone number and SMS code or through
 * WeChat authorization, and the user must accept the service agreement and privacy policy first.
 * Click handlers set mLoginType, check the inputs and consent, and pass a JSON body from loginBody
 * or requestSmsBody to the presenter. The presenter reports back through the LoginView callbacks.
 * An RxBus subscription, started in initView, receives the WeChat authorization code or a
 * login-finished event. The SMS countdown and that subscription are released in onDestroy.
 */
package com.jaldalio.cleanuser.mvp.v.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.event.LoginEvent
import com.jaldalio.cleanuser.event.WeChatLoginEvent
import com.jaldalio.cleanuser.mvp.p.activity.login.LoginPresenter
import com.jaldalio.cleanuser.mvp.p.activity.login.LoginPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WebViewActivity
import com.jaldalio.cleanuser.mvp.v.view.login.LoginView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.dialog.ProtocolDialog
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class LoginActivity : BaseActivity(), LoginView {

    /**
     * 登录方式
     * 1 微信登录
     * 2 短信验证码登录
     */
    private var mLoginType = 10


    private lateinit var mIWXAPI: IWXAPI
    private var mLoginPresenter: LoginPresenter? = null
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Filled only by a WeChatLoginEvent; stays null for SMS logins but is still written into the
     * body's code field.
     */
    private var mWeChatLoginCode: String? = null
    private var mDisposable: Disposable? = null

    private var isCheck: Boolean = false


    /**
     * initView runs before initClick so the presenter and WeChat API exist before any click
     * handler can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)

        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID")
        mLoginPresenter = LoginPresenterImpl(this)
        // Adds the subscription to mCompositeDisposable so that onDestroy can cancel it.
        mCompositeDisposable.add(subscribeString())
        // Type 0 matches neither branch of the dialog's agree handler, so on first display
        // agreeing only closes the dialog.
        showProtocolDialog(0)
    }

    /**
     * 微信登录
     */
    private fun weChatLogin() {
        if (!mIWXAPI.isWXAppInstalled) {
            Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_微信登录"
        mIWXAPI.sendReq(req)
    }

    /**
     * Delivers RxBus events on the main thread. A LoginEvent closes this screen. A
     * WeChatLoginEvent stores its code and logs in; by then mLoginType should already be 1 from
     * the WeChat button or dialog.
     */
    private fun subscribeString(): Disposable {
        return RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is LoginEvent -> {
                        finish()
                    }
                    is WeChatLoginEvent -> {
                        mWeChatLoginCode = it.code
                        JLog.e("微信登录的code ===   ")
                        mLoginPresenter?.login(loginBody)//微信登录
                    }
                }
            }
    }

    /**
     * Sends the SMS request and locks the button for a countdown; the timer runs whether or not
     * the request succeeds.
     */
    private fun countDown() {
        verifyCode.isEnabled = false
        mLoginPresenter?.requestSms(requestSmsBody)
        // intervalRange(0, 59, ...) emits 0 through 58 one second apart, so the label counts from
        // 59 down to 1.
        mDisposable = Flowable.intervalRange(0, 59, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                verifyCode.text = "重新获取(${59 - it})"
            }
            .doOnComplete {
                verifyCode.isEnabled = true
                verifyCode.text = "获取验证码"
                mDisposable?.dispose()
            }.subscribe()
    }

    private fun initClick() {
        // These RxView click subscriptions are not added to mCompositeDisposable, so onDestroy
        // does not dispose them.
        RxView.clicks(login_back).subscribe {
            onBackPressed()
        }
        RxView.clicks(deletePhone).subscribe {
            edtPhone.setText(null)
        }
        //获取验证码
        RxView.clicks(verifyCode)
            .subscribe {
                // Sets type 2 even when phone validation then fails and no SMS is sent.
                mLoginType = 2
                if (verityEdtPhone()) {
                    countDown()
                }
            }
        //登录
        RxView.clicks(login)
            .subscribe {
                if (!image_protocol.isChecked) {
                    Toast.makeText(this, "请先同意《用户服务协议》和《隐私政策》", Toast.LENGTH_SHORT).show()
                    return@subscribe
                }
                // An SMS code login, even after a WeChat login the user cancelled.
                mLoginType = 2
                // Stores the checkbox state as consent and reads it back. When the stored value is
                // false, the dialog is shown with type 10, whose agree action logs in without
                // validating the inputs again.
                PreferencesUtils.saveValue("is_consent_protocol", image_protocol.isChecked)
                val isAgree = PreferencesUtils.getBoolean("is_consent_protocol", false)
                if (isAgree) {
                    if (verityEdtPhone() && verityEdtCode()) {
                        mLoginPresenter?.login(loginBody)//验证码登录
                    }
                } else {
                    showProtocolDialog(10)
                }

            }
        //密码登录
        RxView.clicks(passwordLogin)
            .subscribe {
                val intent = Intent(this, PasswordLoginActivity::class.java)
                startActivity(intent)
            }
        //微信登录
        RxView.clicks(we_chat_login)
            .subscribe {
                // Uses only the stored consent flag, not the checkbox, so the consent has to have
                // been saved by an earlier login tap.
                val isAgree = PreferencesUtils.getBoolean("is_consent_protocol", false)
                if (isAgree) {
                    mLoginType = 1
                    weChatLogin()
                } else {
                    // Agreeing in this dialog starts WeChat login but does not store consent, so
                    // the next tap shows the dialog again.
                    showProtocolDialog(20)
                }

            }

        RxView.clicks(user_service_agreement).subscribe {
            gotoWebViewActivity("https://api.app.example/H5/ServiceContract.html", "用户协议")
        }
        RxView.clicks(privacy_policy).subscribe {
            gotoWebViewActivity("https://api.app.example/H5/privacyContract.html", "隐私政策")
        }
        edtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Shows the clear button only while the phone field has text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    deletePhone.visibility = View.VISIBLE
                } else {
                    deletePhone.visibility = View.GONE
                }
            }
        })
    }

    private fun gotoWebViewActivity(url: String, title: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    private fun verityEdtCode(): Boolean {
        // Needs at least 6 characters: "12345" fails and "123456" passes; a field of only spaces
        // is rejected by isNotBlank.
        if (edtVerifyCode.text.toString().isNotBlank() && edtVerifyCode.text.toString().length >= 6) {
            return true
        }
        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
        return false
    }

    private fun verityEdtPhone(): Boolean {
        // A blank field only gets a toast. Any other input is trimmed and then checked by
        // AppUtils.checkPhoneNum.
        if (edtPhone.text.toString().isBlank()) {
            Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show()
            return false
        } else {
            if (!AppUtils.checkPhoneNum(edtPhone.text.toString().trim())) {
                Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    /**
     * 隐私弹窗
     */
    private fun showProtocolDialog(loginType: Int) {
        // loginType selects what the agree button does: 10 logs in by SMS code with the current
        // body, 20 starts WeChat login, and any other value only closes the dialog.
        ProtocolDialog.Builder(this)
            .setTitle(getString(R.string.protocol_title))
            .setMessage("请务必阅读、充分理解“用户服务协议”和“隐私政策”各条款，包括但不限于：为了向您提供预约、订单状态变化等服务，我们需要收集您的设备信息、操作日志等个人信息。\n" +
                    "您可阅读《用户服务协议》《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。")
            .setNegativeButton(R.string.disagree) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.agree_and_continue) { dialog, _ ->
                when (loginType) {
                    10 -> {//验证码登录
                        mLoginPresenter?.login(loginBody)
                    }
                    20 -> {//微信登录
                        mLoginType = 1
                        weChatLogin()
                    }
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * loginType = 1时为微信登录,loginType=2时为短信验证码登录
     */
    override fun getLoginBody() = loginBody

    /**
     * Without the renamed JVM getter, this property's getter would clash with the getLoginBody()
     * override. A new body is built on every read, so it picks up the current type, fields and
     * WeChat code.
     */
    @get:JvmName("buildLoginBody")
    private val loginBody: RequestBody
        get() {
            val body = CommonBody()
            body.loginType = mLoginType
            body.phone = edtPhone.text.toString().trim()
            body.smsCode = edtVerifyCode.text.toString()
            // For an SMS login this is null unless an earlier WeChatLoginEvent set it.
            body.code = mWeChatLoginCode
            val toJson = Gson().toJson(body)
            return toJson.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
        }

    /**
     * Does nothing when info is null. Otherwise it saves only the non-null string fields, while
     * the payment, VIP and balance fields are always saved.
     */
    override fun loginSuccess(result: BaseModel<UserInfoBean>) {
        result.info?.run {
            userId?.run { PreferencesUtils.saveValue("user_id", this) }
            JLog.e("为啥数据不对啊1 ==  ")
            avatarUrl?.run { PreferencesUtils.saveValue("user_avatar_url", this) }
            JLog.e("为啥数据不对啊2 ==  ")
            nickName?.run { PreferencesUtils.saveValue("user_name", this) }
            JLog.e("为啥数据不对啊3 ==  ")
            PreferencesUtils.saveValue("user_has_pay_password", hasPayPassword)
            JLog.e("为啥数据不对啊4 ==  ")
            PreferencesUtils.saveValue("vip_level", vipLevel)
            PreferencesUtils.saveValue("IsSetPayPwd", isSetPayPwd)
            JLog.e("为啥数据不对啊5 ==  ")
            PreferencesUtils.saveValue("vip_balance", balance)
            JLog.e("为啥数据不对啊6 ==  " + PreferencesUtils.getFloat("vip_balance", 0f))

            // A missing phone sends the user to BindPhoneActivity with the WeChat code and keeps
            // this screen open. A present phone is saved, MainActivity opens, and this screen
            // finishes.
            if (phone == null) {
                JLog.e("手机号是不是空1== $phone")
                val intent = Intent(this@LoginActivity, BindPhoneActivity::class.java)
                intent.putExtra("code", mWeChatLoginCode)
                startActivity(intent)
            } else {
                phone?.run { PreferencesUtils.saveValue("user_phone", this) }
                JLog.e("手机号是不是空2== $phone")
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * A null message shows no toast.
     */
    override fun loginFailed(message: String?) {
        message?.run { Toast.makeText(this@LoginActivity, this, Toast.LENGTH_SHORT).show() }
    }

    override fun getRequestSmsBody() = requestSmsBody

    /**
     * Renamed JVM getter for the same reason as loginBody. Only the phone is set, so the other
     * CommonBody fields go out at their defaults.
     */
    @get:JvmName("buildRequestSmsBody")
    private val requestSmsBody: RequestBody
        get() {
            val body = CommonBody()
            body.phone = edtPhone.text.toString().trim()
            val toJson = Gson().toJson(body)
            return toJson.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())

        }


    /**
     * A failure only shows the message; the countdown keeps running and the button stays disabled
     * until it ends.
     */
    override fun requestSmsFailed(message: String?) {
        message?.run { Toast.makeText(this@LoginActivity, this, Toast.LENGTH_SHORT).show() }
    }

    override fun requestSmsSuccess(message: String?) {
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the countdown if it is still running, so its callbacks do not touch the
        // destroyed views.
        mDisposable?.run {
            if (!isDisposed) {
                mDisposable?.dispose()
            }
        }
        // Clearing the composite ends the RxBus subscription, so later events no longer call
        // finish or login on this screen.
        mCompositeDisposable.clear()
    }

}
