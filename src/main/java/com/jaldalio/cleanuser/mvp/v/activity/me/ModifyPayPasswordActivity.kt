/*
 * Screen for changing the payment password. initView shows the stored phone number and creates the
 * SMS-code and password presenters, passing this activity as their view; initClick then wires the
 * buttons. The code button sends an SMS request and runs a countdown. The confirm button checks
 * the inputs locally and only then asks the password presenter to submit the user id and a JSON
 * body. The presenters report back through the loading, success and failure callbacks. mDisposable
 * is shared by countDown and onDestroy, so the countdown can be stopped when the screen closes.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.mvp.p.activity.common.SecurityCodePresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.SecurityCodePresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyPayPasswordActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyPayPasswordActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.common.SecurityCodeView
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyPayPasswordActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_modify_pay_password.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 修改支付密码界面
 */
class ModifyPayPasswordActivity : BaseActivity(), ModifyPayPasswordActivityView, SecurityCodeView {

    private lateinit var mModifyPayPasswordActivityPresenter: ModifyPayPasswordActivityPresenter
    private lateinit var mSecurityCodePresenter: SecurityCodePresenter
    /**
     * Holds the countdown subscription started by countDown; it stays null until the code button
     * is first tapped.
     */
    private var mDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_pay_password)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        // Falls back to an empty string when no phone number is stored under "user_phone".
        phone.text = PreferencesUtils.getString("user_phone", "")
        mModifyPayPasswordActivityPresenter = ModifyPayPasswordActivityPresenterImpl(this)
        mSecurityCodePresenter = SecurityCodePresenterImpl(this)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe { onBackPressed() }
        RxView.clicks(verifyCode).subscribe { countDown() }
        RxView.clicks(confirm_pay_password).subscribe {
            // Nothing is sent unless every check in isVerifyEdt passes; each failed check shows
            // its own toast instead.
            if (isVerifyEdt()) {
                mModifyPayPasswordActivityPresenter.modifyPayPassword(getUserId_2(), getModifyPayPasswordBody())
            }
        }
    }

    /**
     * 校验输入框
     * 1.验证码
     * 2.密码
     * 3.六位
     */
    private fun isVerifyEdt(): Boolean {
        // The checks run in order and stop at the first failure, so only one toast appears at a
        // time.
        if (edtVerifyCode.text.toString().isBlank()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return false
        } else if (edtPayPassword.text.toString().isBlank()) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            return false
        }else if(edtPayPassword.text.toString().length!=6){
            // The length check uses the raw text. "12345" fails it, and so does "1234567".
            Toast.makeText(this,"请输入六位数密码",Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * 获取验证码的倒计时
     */
    private fun countDown() {
        // The button is disabled before the request, so further taps cannot start a second timer
        // while this one runs.
        verifyCode.isEnabled = false
        mSecurityCodePresenter.requestSms(getRequestSmsBody())
        // Emits 0 through 58, one per second, with the first value right away. The label therefore
        // counts 59 down to 1, and the button comes back after about 58 seconds.
        mDisposable = Flowable.intervalRange(0, 59, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { x -> verifyCode.text = "重新获取(" + (59 - x) + ")" }
            .doOnComplete {
                // Runs on the main thread because of the observeOn above.
                verifyCode.isEnabled = true
                verifyCode.text = "获取验证码"
                mDisposable?.dispose()
            }
            .subscribe()
    }

    /**
     * Serialises a CommonBody that has only its phone set, sent as UTF-8 JSON.
     */
    override fun getRequestSmsBody(): RequestBody = CommonBody().apply {
        phone = PreferencesUtils.getString("user_phone", "")
    }.run {
        Gson().toJson(this).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * The password and code are trimmed here, while isVerifyEdt measured the password before
     * trimming.
     */
    override fun getModifyPayPasswordBody(): RequestBody = CommonBody().apply {
        password = edtPayPassword.text.toString().trim()
        code = edtVerifyCode.text.toString().trim()
        phone = PreferencesUtils.getString("user_phone", "")
    }.run {
        Gson().toJson(this).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    override fun modifyPayPasswordSuccess(message: String?) {
        // Saves 1 under "IsSetPayPwd" before closing the screen, so other screens can read that a
        // payment password now exists.
        PreferencesUtils.saveValue("IsSetPayPwd",1)
        finish()
        message?.let { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }

    override fun requestSmsSuccess(message: String?) {
        message?.let { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Returns an empty string when no "user_id" is stored.
     */
    override fun getUserId_2(): String = PreferencesUtils.getString("user_id", "")

    /**
     * Called by the presenters around their requests to show or hide the loading view.
     */
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun requestSmsFailed(message: String?) {
        message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    override fun modifyPayPasswordFailed(message: String?) {
        message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a countdown that is still running, so its callbacks never touch the views of a
        // destroyed activity.
        if (mDisposable != null) {
            if (!mDisposable!!.isDisposed) {
                mDisposable!!.dispose()
            }
        }
    }
}
