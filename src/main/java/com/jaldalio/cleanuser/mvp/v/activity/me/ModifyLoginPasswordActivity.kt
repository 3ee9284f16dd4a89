/*
 * Lets the user set a new login password by entering a phone number, requesting an SMS code and
 * typing the code and new password. Taps go through onClick: the code button sends the SMS request
 * and starts a 59-second countdown, and the confirm button validates the fields before calling the
 * presenter. The presenter pulls the JSON request bodies from this view through getRequestSmsBody
 * and getModifyLoginPasswordBody, then reports back through the success, failure and loading
 * callbacks. The countdown subscription is the only shared state, and onDestroy releases it.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyLoginPasswordActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyLoginPasswordActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyLoginPasswordActivityView
import com.jaldalio.cleanuser.utils.KeyboardUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_modify_login_password.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**@description：修改登录密码
 **/
class ModifyLoginPasswordActivity : AppCompatActivity(), View.OnClickListener, ModifyLoginPasswordActivityView {


    /**
     * Set by countDown and disposed either when the countdown completes or in onDestroy, so that
     * ticks stop updating views once the activity is gone.
     */
    private var mDisposable: Disposable? = null

    /**
     * Created in initView with this activity as its view; while it is null, the `?.` calls do
     * nothing.
     */
    private var mModifyLoginPasswordActivityPresenter: ModifyLoginPasswordActivityPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_login_password)
        initView()
    }

    /**
     * Has to run after setContentView, because the synthetic references such as toolbar and back
     * are looked up in the inflated layout.
     */
    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        back.setOnClickListener(this)
        confirm_password.setOnClickListener(this)
        verifyCode.setOnClickListener(this)
        mModifyLoginPasswordActivityPresenter = ModifyLoginPasswordActivityPresenterImpl(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.back -> {
                onBackPressed()
            }
            //确认提交按钮
            R.id.confirm_password -> {
                // On the first invalid field, isVerifyEdt shows a toast and returns false, so no
                // request is sent.
                if (isVerifyEdt()) {
                    KeyboardUtils.closeKeyboard(edtVerifyCode, this) //关闭键盘
                    // The typed phone is passed as its own argument, but the JSON body carries the
                    // phone stored in preferences.
                    mModifyLoginPasswordActivityPresenter?.modifyLoginPassword(user_phone.text.toString().trim(), getModifyLoginPasswordBody())
                }
            }
            //验证码
            R.id.verifyCode -> {
                // Only emptiness is checked here; the number's format is not checked before the
                // SMS request.
                if (user_phone.text.toString().isEmpty()) {
                    Toast.makeText(this@ModifyLoginPasswordActivity, "请输入手机号", Toast.LENGTH_SHORT).show()
                    return
                }
                // countDown also disables this button, so further taps cannot start a second
                // countdown until the current one ends.
                countDown() //倒计时
            }
        }
    }

    /*校验输入是否合法*/
    private fun isVerifyEdt(): Boolean {
        // Checks run in this order: phone, code, password present, then password length; only the
        // first failure is shown.
        if (user_phone.text.toString().isEmpty()) {
            Toast.makeText(this@ModifyLoginPasswordActivity, "请输入手机号", Toast.LENGTH_SHORT).show()
            return false
        }
        if (edtVerifyCode.text.toString().isEmpty()) {
            Toast.makeText(this@ModifyLoginPasswordActivity, "请输入验证码", Toast.LENGTH_SHORT).show()
            return false
        }
        if (edtNewPassword.text.toString().isEmpty()) {
            Toast.makeText(this@ModifyLoginPasswordActivity, "请输入新密码", Toast.LENGTH_SHORT).show()
            return false
        }
        // Together with the next check, the accepted password length is 8 to 16 characters
        // inclusive, counted on the trimmed text that is sent.
        if (edtNewPassword.text.toString().trim().length < 8) {
            Toast.makeText(this@ModifyLoginPasswordActivity, "请输入八位以上密码", Toast.LENGTH_SHORT).show()
            return false
        }
        if (edtNewPassword.text.toString().trim().length > 16) {
            Toast.makeText(this@ModifyLoginPasswordActivity, "请输入十六位以下的密码", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }


    /*开始倒计时*/
    private fun countDown() {
        verifyCode.isEnabled = false //按钮置灰
        // The SMS request goes out at once and does not depend on the timer; the button stays
        // disabled until the countdown ends, whether the request succeeds or fails.
        mModifyLoginPasswordActivityPresenter?.requestSms(getRequestSmsBody())

        val timerCount: Long = 59
        // intervalRange(0, 59, 0, 1s) emits 0 through 58, starting immediately and then once per
        // second, so the label shows 59 − t: t=0 gives 59 and t=58 gives 1, and the button is
        // enabled again after about 59 seconds.
        mDisposable = Flowable.intervalRange(0, timerCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t ->
                    verifyCode.text = "重新获取(" + (timerCount - t) + ")"
                }.doOnComplete {
                    verifyCode.isEnabled = true
                    verifyCode.text = "获取验证码"
                    // Once disposed here, the isDisposed guard in onDestroy skips it.
                    mDisposable?.dispose()
                }.subscribe()
    }

    //获取修改登录密码的 body
    override fun getModifyLoginPasswordBody(): RequestBody {
        val body = CommonBody()
        // Read from the "user_phone" preference (empty string if missing), not from the phone
        // field on screen.
        body.phone = PreferencesUtils.getString("user_phone", "")
        body.code = edtVerifyCode.text.toString().trim()
        body.password = edtNewPassword.text.toString().trim()
        val postInfoStr: String = Gson().toJson(body)
        val MEDIA_TYPE_JSON = "application/json;charset=utf-8".toMediaTypeOrNull()
        return postInfoStr.toRequestBody(MEDIA_TYPE_JSON)
    }

    //修改密码成功
    override fun modifyLoginPasswordSuccess(message: String?) {
        message?.let {
            Toast.makeText(this@ModifyLoginPasswordActivity, message, Toast.LENGTH_SHORT).show()
        }
        // The screen closes only on success; after a failure it stays open so the user can try
        // again.
        finish()
    }

    //修改登录密码失败
    override fun modifyLoginPasswordFailed(message: String?) {
        message?.let {
            Toast.makeText(this@ModifyLoginPasswordActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    //获取短信验证码的 body
    override fun getRequestSmsBody(): RequestBody {
        val body = CommonBody()
        body.phone = user_phone.text.toString().trim()
        val postInfoStr: String = Gson().toJson(body)
        val MEDIA_TYPE_JSON = "application/json;charset=utf-8".toMediaTypeOrNull()
        return postInfoStr.toRequestBody(MEDIA_TYPE_JSON)
    }

    //请求短信验证码成功
    override fun requestSmsSuccess(message: String?) {
        message?.let {
            Toast.makeText(this@ModifyLoginPasswordActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    //请求短信验证码失败
    override fun requestSmsFailed(message: String?) {
        message?.let {
            Toast.makeText(this@ModifyLoginPasswordActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    //获取存在本地的userId
    override fun getUserId_2(): String {
        // Gives an empty string when no user id has been stored.
        return PreferencesUtils.getString("user_id", "")
    }

    //显示等待框
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    //隐藏等待框
    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers the case where no countdown ever started; the isDisposed check
        // covers one that already finished.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable?.dispose()
        }
    }

}
