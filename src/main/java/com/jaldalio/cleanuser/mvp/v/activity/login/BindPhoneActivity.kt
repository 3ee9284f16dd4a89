/*
 * Binds a phone number to the account using an SMS code and a WeChat login code passed in the
 * launching intent, then logs the user in. Taps are wired through RxView: the code button checks
 * the phone, starts a countdown and asks the security-code presenter to send an SMS, and the bind
 * button checks both fields and hands the login code and a JSON body to the bind presenter. Both
 * presenters report back through the view callbacks below. A successful bind stores the user's
 * fields in preferences, posts a LoginEvent and opens MainActivity. The countdown's subscription
 * is shared with onDestroy, which stops it.
 */
package com.jaldalio.cleanuser.mvp.v.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import com.jaldalio.cleanuser.body.BindPhoneBody
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.event.LoginEvent
import com.jaldalio.cleanuser.mvp.p.activity.common.SecurityCodePresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.SecurityCodePresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.login.BindPhonePresenter
import com.jaldalio.cleanuser.mvp.p.activity.login.BindPhonePresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.view.common.SecurityCodeView
import com.jaldalio.cleanuser.mvp.v.view.login.BindPhoneView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_bind_phone.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class BindPhoneActivity : BaseActivity(), BindPhoneView, SecurityCodeView {

    /**
     * Built with this activity as its view, so its results return through bindPhoneSuccess,
     * bindPhoneFailed and the loading hooks.
     */
    private lateinit var mBindPhonePresenter: BindPhonePresenter
    /**
     * Holds the running countdown so onDestroy can stop it if the screen closes before the
     * countdown ends.
     */
    private var mDisposable: Disposable? = null
    private lateinit var mSecurityCodePresenter: SecurityCodePresenter
    private var mWeChatLoginCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView and initClick, because the synthetic view fields such as
        // toolbar, back and bind are looked up in this layout.
        setContentView(R.layout.activity_bind_phone)
        initView()
        initClick()
    }

    private fun initView() {
        // The WeChat code is sent unchanged with the bind request via getCode(); a login that
        // brought no code (an SMS login answered without a phone) sends an empty one.
        mWeChatLoginCode = intent.getStringExtra("code") ?: ""
        StatusBarUtil.setTransparentForWindow(this)
        // Pads the toolbar down so it does not sit under the transparent status bar.
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        mBindPhonePresenter = BindPhonePresenterImpl(this)
        mSecurityCodePresenter = SecurityCodePresenterImpl(this)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }
        RxView.clicks(verifyCode).subscribe {
            // An invalid number only shows a toast, so the button stays enabled and no SMS is
            // sent.
            if (verifyPhone()) {
                countDown()
            }
        }

        RxView.clicks(bind).subscribe {
            if (verifyPhone() && verifyCode()) {
                // The WeChat code travels apart from the body, which carries only the phone and
                // the SMS code.
                mBindPhonePresenter.bindPhone(getCode(), getBody())
            }
        }
    }

    // Requests the SMS code and disables the button for a 59-second countdown
    private fun countDown() {
        // Disabled before the request so repeated taps cannot send more SMS requests while the
        // countdown runs.
        verifyCode.isEnabled = false
        mSecurityCodePresenter.requestSms(getRequestSmsBody())
        // Arguments are start 0, count 59, initial delay 0 and period 1 second, so x runs 0..58
        // and the label shows 59 at once down to 1 at 58 seconds before completion.
        mDisposable = Flowable.intervalRange(0, 59, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { x ->
                verifyCode.text = "重新获取(${59 - x})"
            }
            .doOnComplete {
                // Runs on the main thread because observeOn comes before this step.
                verifyCode.isEnabled = true
                verifyCode.text = "获取验证码"
                mDisposable?.dispose()
            }
            .subscribe()
    }

    private fun verifyPhone(): Boolean {
        // Trimming first means input of only spaces counts as empty and gets the empty-phone
        // toast.
        return if (edtPhone.text.toString().trim().isBlank()) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show()
            false
        } else {
            // The format check gets the same trimmed text that getBody and getRequestSmsBody send.
            if (AppUtils.checkPhoneNum(edtPhone.text.toString().trim())) {
                true
            } else {
                Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show()
                false
            }
        }
    }

    private fun verifyCode(): Boolean {
        // Only checks for blank text; the trimming happens later in getBody.
        return if (edtVerifyCode.text.toString().isBlank()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            false
        } else {
            true
        }
    }


    override fun getCode(): String {
        return mWeChatLoginCode
    }

    override fun getRequestSmsBody(): RequestBody {
        // Gson turns a CommonBody with only phone set into the JSON request body, sent with a
        // UTF-8 JSON media type.
        return Gson().toJson(CommonBody().apply {
            phone = edtPhone.text.toString().trim()
        }).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    override fun getBody(): RequestBody {
        return Gson().toJson(BindPhoneBody().apply {
            phone = edtPhone.text.toString().trim()
            code = edtVerifyCode.text.toString().trim()
        }).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    override fun bindPhoneFailed(message: String?) {
        // A null message shows nothing.
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun bindPhoneSuccess(result: BaseModel<UserInfoBean>) {
        // If info is null, nothing is stored and the screen stays open.
        result.info?.let { bean ->

            bean.userId?.let { userId ->
                PreferencesUtils.saveValue("user_id", userId)
            }
            JLog.e("为啥数据不对啊1 ==  ")
            bean.avatarUrl?.let { avatarUrl ->
                PreferencesUtils.saveValue("user_avatar_url", avatarUrl)
            }
            JLog.e("为啥数据不对啊2 ==  ")
            bean.nickName?.let { nickName ->
                PreferencesUtils.saveValue("user_name", nickName)
            }
            JLog.e("为啥数据不对啊3 ==  ")
            // These fields are saved without a null check, whatever the bean holds.
            PreferencesUtils.saveValue("user_has_pay_password", bean.hasPayPassword)
            JLog.e("为啥数据不对啊4 ==  ")
            PreferencesUtils.saveValue("vip_level", bean.vipLevel)
            PreferencesUtils.saveValue("IsSetPayPwd", bean.isSetPayPwd)
            JLog.e("为啥数据不对啊5 ==  ")
            PreferencesUtils.saveValue("vip_balance", bean.balance)
            JLog.e("为啥数据不对啊6 ==  ${PreferencesUtils.getFloat("vip_balance", 0f)}")

            bean.phone?.let { phone ->
                PreferencesUtils.saveValue("user_phone", phone)
            }

            // The event is posted before MainActivity starts, and finish removes this screen from
            // the back stack.
            RxBus.post(LoginEvent())
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

    }

    override fun requestSmsSuccess(message: String?) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun requestSmsFailed(message: String?) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // A countdown that already completed has disposed itself, so it is skipped here.
        mDisposable?.let { disposable ->
            if (!disposable.isDisposed) disposable.dispose()
        }
    }
}
