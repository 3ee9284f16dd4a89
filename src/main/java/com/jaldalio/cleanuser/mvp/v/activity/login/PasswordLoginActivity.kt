/*
 * Shows the password login screen: it keeps the user's consent to the service agreement in the
 * "is_consent_protocol" preference, mirrored in isCheck and the checkbox image. It lets a login
 * start only once that consent is stored. A login press checks the phone and then the password,
 * builds a JSON body from the trimmed fields and hands it to LoginPresenterImpl, which is built
 * with this activity as its LoginView. Through that view, loading is shown or hidden and the
 * result is reported. On success, the returned user fields are stored in preferences and a
 * LoginEvent is posted. MainActivity is then opened and this screen finishes.
 */
package com.jaldalio.cleanuser.mvp.v.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.event.LoginEvent
import com.jaldalio.cleanuser.mvp.p.activity.login.LoginPresenter
import com.jaldalio.cleanuser.mvp.p.activity.login.LoginPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyLoginPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WebViewActivity
import com.jaldalio.cleanuser.mvp.v.view.login.LoginView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.dialog.ProtocolDialog
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_password_login.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 密码登录页面
 */
class PasswordLoginActivity : BaseActivity(), LoginView {

    /**同意协议*/
    private var isCheck: Boolean = false
    /**以哪种方式登陆的，默认为10，点了登陆按钮则赋值为0*/
    private var mLoginType = 10
    /**
     * Set in initView, which onCreate runs before initClick subscribes the handlers that use it.
     */
    private var mLoginPresenter: LoginPresenter? = null

    /**
     * The layout must be set first, because initView and initClick reach views such as toolbar and
     * login through the synthetic layout properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_login)
        initView()
        initClick()
    }

    private fun initView() {
        //设置透明状态栏
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        mLoginPresenter = LoginPresenterImpl(this)
        // The default is false, so with no stored consent the box starts unchecked and the consent
        // dialog opens at once.
        isCheck = PreferencesUtils.getBoolean("is_consent_protocol", false)
        if (isCheck) {
            findViewById<AppCompatImageView>(R.id.image_protocol)
                .setImageResource(R.mipmap.icon_checkbox_selected)
        } else {
            findViewById<AppCompatImageView>(R.id.image_protocol)
                .setImageResource(R.mipmap.icon_checkbox_unselected)
            // Status 0 means agreeing only records consent and ticks the box, with no login
            // attempt.
            showProtocolDialog(0)
        }
    }

    private fun initClick() {
        //返回键
        RxView.clicks(back).subscribe {
            onBackPressed()
        }
        //登陆按钮
        RxView.clicks(login).subscribe {
            // This reads the stored preference, not isCheck; the checkbox handler and the dialog's
            // agree button keep the two equal.
            if (PreferencesUtils.getBoolean("is_consent_protocol", false)) {
                mLoginType = 0
                // The phone is checked first and the password only when it passes, so at most one
                // error toast shows per press.
                if (!verityEdtPhone()) {
                    return@subscribe
                }
                if (verityEdtPassword()) {
                    mLoginPresenter?.login(getLoginBody())
                }
            } else {
                // Status 10 makes agreeing in the dialog go on to the login.
                showProtocolDialog(10)
            }
        }
        //忘记密码
        RxView.clicks(forgot_password).subscribe {
            startActivity(Intent(this@PasswordLoginActivity, ModifyLoginPasswordActivity::class.java))
        }
        // Tapping the box flips consent both ways; unchecking clears the stored flag, so the next
        // login press opens the dialog again instead of logging in.
        RxView.clicks(image_protocol).subscribe {
            if (isCheck) {
                isCheck = false
                PreferencesUtils.saveValue("is_consent_protocol", isCheck)
                findViewById<AppCompatImageView>(R.id.image_protocol)
                    .setImageResource(R.mipmap.icon_checkbox_unselected)
            } else {
                isCheck = true
                PreferencesUtils.saveValue("is_consent_protocol", isCheck)
                findViewById<AppCompatImageView>(R.id.image_protocol)
                    .setImageResource(R.mipmap.icon_checkbox_selected)
            }
            PreferencesUtils.saveValue("is_consent_protocol", isCheck)
        }
        RxView.clicks(user_service_agreement).subscribe {
            gotoWebViewActivity("https://api.app.example/H5/ServiceContract.html", "用户协议")
        }
        RxView.clicks(privacy_policy).subscribe {
            gotoWebViewActivity("https://api.app.example/H5/privacyContract.html", "隐私政策")
        }
    }

    /**
     * WebViewActivity receives the page address under "url" and the toolbar text under "title".
     */
    private fun gotoWebViewActivity(url: String, title: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**弹出是否同意协议窗口*/
    private fun showProtocolDialog(status: Int) {
        // A new dialog is built on every call, so each status value gets its own agree handler.
        val dialogBuilder = ProtocolDialog.Builder(this)
        val title = getString(R.string.protocol_title)
        dialogBuilder.setTitle(title)
        val message = "请务必阅读、充分理解“用户服务协议”和“隐私政策”各条款，包括但不限于：为了向您提供预约、订单状态变化等服务，我们需要收集您的设备信息、操作日志等个人信息。\n" +
                "您可阅读《用户服务协议》《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。"
        dialogBuilder.setMessage(message)
        // Disagreeing only closes the dialog, leaving the preference, isCheck and the checkbox
        // image as they were.
        dialogBuilder.setNegativeButton(R.string.disagree) { dialog, _ ->
            dialog.dismiss()
        }.setPositiveButton(R.string.agree_and_continue) { dialog, _ ->
            PreferencesUtils.saveValue("is_consent_protocol", true)
            isCheck = true
            findViewById<AppCompatImageView>(R.id.image_protocol)
                .setImageResource(R.mipmap.icon_checkbox_selected)
            // Only a dialog opened from the login button continues into login, checked as the
            // button does. The one shown on open stops after recording consent.
            if (status == 10) {
                mLoginType = 0
                // The && short-circuits, matching the button's order: the password is not
                // validated when the phone fails.
                if (verityEdtPhone() && verityEdtPassword()) {
                    mLoginPresenter?.login(getLoginBody())
                }
            }
            dialog.dismiss()
        }.create().show()
    }

    /**验证登陆密码*/
    private fun verityEdtPassword(): Boolean {
        // This empty check uses the raw text, so a password of only spaces gets past it and is
        // then rejected below with a trimmed length of 0; for example, "  abc1234 " is 10
        // characters raw but 7 trimmed, so it fails.
        if (edtPassword.text.toString().isEmpty()) {
            Toast.makeText(this@PasswordLoginActivity, "请输入密码", Toast.LENGTH_SHORT).show()
            return false
        }
        // Length is counted on the trimmed text, the one getLoginBody sends.
        if (edtPassword.text.toString().trim().length < 8) {
            Toast.makeText(this@PasswordLoginActivity, "请输入八位以上登录密码", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**验证输入的手机号码*/
    private fun verityEdtPhone(): Boolean {
        if (edtPhone.text.toString().isEmpty()) {
            Toast.makeText(this@PasswordLoginActivity, "请输入电话号码", Toast.LENGTH_SHORT).show()
            return false
        }
        // The format check runs on the trimmed number, the same value getLoginBody sends.
        if (!AppUtils.checkPhoneNum(edtPhone.text.toString().trim())) {
            Toast.makeText(this@PasswordLoginActivity, "手机号码格式错误", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**组装登陆数据*/
    override fun getLoginBody(): RequestBody {
        //请求参数
        var map = CommonBody()
        // Every shown path that reaches the presenter sets mLoginType to 0 first, so a real login
        // body carries 0, not the default 10.
        map.loginType = mLoginType
        map.phone = edtPhone.text.toString().trim()
        map.password = edtPassword.text.toString().trim()
        map.code = ""
        // Gson serializes the CommonBody fields to JSON, and the result becomes a UTF-8 JSON
        // request body.
        return Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    /**组装请求短信验证码参数*/
    override fun getRequestSmsBody(): RequestBody {
        TODO("not implemented")
    }

    /**显示进度条*/
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    /**隐藏进度条*/
    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    /**登陆成功*/
    override fun loginSuccess(result: BaseModel<UserInfoBean>) {
        // Each field is stored only when it is non-null; a missing field, or a null info, leaves
        // any value saved by an earlier login in place.
        result.info?.userId?.let {
            PreferencesUtils.saveValue("user_id", it)
        }
        result.info?.realName?.let {
            PreferencesUtils.saveValue("user_name", it)
        }
        result.info?.avatarUrl?.let {
            PreferencesUtils.saveValue("user_avatar_url", it)
        }
        result.info?.phone?.let {
            PreferencesUtils.saveValue("user_phone", it)
        }
        result.info?.isSetPayPwd?.let {
            PreferencesUtils.saveValue("IsSetPayPwd", it)
        }
        result.info?.hasPayPassword?.let {
            PreferencesUtils.saveValue("user_has_pay_password", it)
        }
        // The event goes out on RxBus before MainActivity starts; finish then drops this screen
        // from the back stack, so Back does not return to the login form.
        RxBus.post(LoginEvent())
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**登陆失败，弹窗提示*/
    override fun loginFailed(message: String?) {
        // A null message shows nothing.
        message?.let {
            Toast.makeText(this@PasswordLoginActivity, it, Toast.LENGTH_SHORT).show()
        }
    }

    /**短信验证码请求成功*/
    override fun requestSmsSuccess(message: String?) {
    }

    /**短信验证码请求失败*/
    override fun requestSmsFailed(message: String?) {
    }
}
