/*
 * Drives the login screens end to end under Robolectric: login with an SMS code, login with a
 * password and its consent dialog, a password reset, WeChat login followed by phone binding, and
 * the agreement links. Each test reaches a screen through openLogin or launch, types into the
 * layout views imported under aliases, taps, and then checks toasts, the stored preferences and
 * api.store. Screens are chained with opened, which takes the activity the previous screen
 * started, so a test must follow the order in which the app starts them. Whether someone is signed
 * in is read from the user_id and user_phone preferences.
 */
package com.jaldalio.cleanuser

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.BindPhoneActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.LoginActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.PasswordLoginActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyLoginPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WebViewActivity
import com.jaldalio.cleanuser.mvp.v.fragment.MeFragment
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import kotlinx.android.synthetic.main.activity_bind_phone.bind
import kotlinx.android.synthetic.main.activity_bind_phone.edtPhone as bindPhone
import kotlinx.android.synthetic.main.activity_bind_phone.edtVerifyCode as bindCode
import kotlinx.android.synthetic.main.activity_bind_phone.verifyCode as bindVerifyCode
import kotlinx.android.synthetic.main.activity_login.edtPhone as loginPhone
import kotlinx.android.synthetic.main.activity_login.edtVerifyCode as loginCode
import kotlinx.android.synthetic.main.activity_login.image_protocol as loginProtocol
import kotlinx.android.synthetic.main.activity_login.login as loginButton
import kotlinx.android.synthetic.main.activity_login.passwordLogin
import kotlinx.android.synthetic.main.activity_login.privacy_policy
import kotlinx.android.synthetic.main.activity_login.verifyCode as loginVerifyCode
import kotlinx.android.synthetic.main.activity_login.we_chat_login
import kotlinx.android.synthetic.main.activity_modify_login_password.*
import kotlinx.android.synthetic.main.activity_password_login.edtPassword
import kotlinx.android.synthetic.main.activity_password_login.forgot_password
import kotlinx.android.synthetic.main.activity_password_login.privacy_policy as passwordPrivacy
import kotlinx.android.synthetic.main.activity_password_login.user_service_agreement as passwordAgreement
import kotlinx.android.synthetic.main.activity_password_login.edtPhone as passwordPhone
import kotlinx.android.synthetic.main.activity_password_login.login as passwordButton

class LoginTest : AppTest() {

    /**
     * The main screen's goLogin returns false because nobody is signed in, and it starts the login
     * screen; the positive button of the dialog shown with that screen is tapped before the screen
     * is returned.
     */
    private fun openLogin(): LoginActivity {
        val main = launch(MainActivity::class.java)
        assertFalse(AppContextHelper.goLogin(main))
        return opened(main, LoginActivity::class.java).also { tapDialog(R.id.positive) }
    }

    @Test
    fun logInWithAnSmsCode() {
        val login = openLogin()
        login.loginPhone.setText("13900000002")
        tap(login.loginVerifyCode)
        // Running what is due at zero delay lets the countdown show its first tick: 59 seconds
        // remain and the button stays disabled until the countdown ends.
        advance(0)
        assertEquals("重新获取(59)", login.loginVerifyCode.text.toString())
        assertFalse(login.loginVerifyCode.isEnabled)
        // sms gives the code sent to this number after the tap above, so the test relies on no
        // fixed code.
        login.loginCode.setText(sms("13900000002"))
        // The agreement box must be ticked, or the login tap only shows the consent toast, as the
        // next test checks.
        login.loginProtocol.isChecked = true
        tap(login.loginButton)

        assertEquals("13900000002", PreferencesUtils.getString("user_phone"))
        // On success the login screen finishes and starts the main screen, which opened picks up
        // below.
        assertTrue(login.isFinishing)
        // A new user: an id of his own, and his own empty profile on the me tab.
        assertEquals("13900000002", api.store.find("users", "UserId", PreferencesUtils.getString("user_id"))!!["Phone"].asString)
        val main = opened(login, MainActivity::class.java)
        tap(main.findViewById(R.id.tab_me))
        val me = main.supportFragmentManager.fragments.single { it is MeFragment }.requireView()
        // A fresh account has no nickname and a balance shown as 0.0, and its phone is masked to
        // the first three and last four digits.
        assertEquals(listOf("", "139****0002", "0.0"),
            listOf(R.id.nickName, R.id.phone, R.id.member_card_balance).map { me.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun smsLoginChecksItsFields() {
        val login = openLogin()
        // Each tap is checked against the toast it raises, in the order the form validates: empty
        // phone, bad phone format, no consent, too short a code, then a wrong code.
        tap(login.loginVerifyCode)
        assertEquals("请输入电话号码", toast())
        login.loginPhone.setText("12345678")
        tap(login.loginVerifyCode)
        assertEquals("手机号码格式错误", toast())

        login.loginPhone.setText("13900000003")
        tap(login.loginButton)
        assertEquals("请先同意《用户服务协议》和《隐私政策》", toast())
        login.loginProtocol.isChecked = true
        login.loginCode.setText("123")
        tap(login.loginButton)
        assertEquals("请输入验证码", toast())

        tap(login.loginVerifyCode)
        // Whatever the real code is, this picks whichever of two six-digit codes differs from it,
        // so the wrong-code branch is always reached.
        login.loginCode.setText(if (sms("13900000003") == "000000") "111111" else "000000")
        tap(login.loginButton)
        assertEquals("验证码错误", toast())
        // A refused code leaves nobody signed in.
        assertEquals("", PreferencesUtils.getString("user_id"))
    }

    @Test
    fun logInWithAPasswordClosesTheLoginScreen() {
        // Consent is stored before opening, so the password screen shows no consent dialog of its
        // own here; the next test runs without it.
        PreferencesUtils.saveValue("is_consent_protocol", true)
        val login = openLogin()
        tap(login.passwordLogin)
        val screen = opened(login, PasswordLoginActivity::class.java)

        screen.passwordPhone.setText("13800000001")
        screen.edtPassword.setText("1234567")
        tap(screen.passwordButton)
        // Seven characters fail the length rule before any request is made; the long wrong
        // password then reaches the server and is refused.
        assertEquals("请输入八位以上登录密码", toast())
        screen.edtPassword.setText("wrongpass")
        tap(screen.passwordButton)
        assertEquals("手机号或密码错误", toast())

        screen.edtPassword.setText("12345678")
        tap(screen.passwordButton)
        assertEquals("u1001", PreferencesUtils.getString("user_id"))
        // Logging in on the password screen also finishes the login screen that opened it.
        assertTrue(login.isFinishing)
        opened(screen, MainActivity::class.java)
    }

    @Test
    fun agreeingOnTheLoginTapLogsInWithThePassword() {
        // No consent yet: she declines the dialog on open and agrees in the one her login tap opens.
        val screen = launch(PasswordLoginActivity::class.java)
        // Declining on open keeps the screen. The login tap then asks again, and agreeing there
        // carries the login through without a second tap.
        tapDialog(R.id.negative)
        screen.passwordPhone.setText("13800000001")
        screen.edtPassword.setText("12345678")
        tap(screen.passwordButton)
        tapDialog(R.id.positive)
        assertEquals("u1001", PreferencesUtils.getString("user_id"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aForgottenPasswordIsSetWithAnSmsCode() {
        PreferencesUtils.saveValue("is_consent_protocol", true)
        val screen = launch(PasswordLoginActivity::class.java)
        tap(screen.forgot_password)
        val forgot = opened(screen, ModifyLoginPasswordActivity::class.java)
        forgot.user_phone.setText("13800000001")
        tap(forgot.verifyCode)
        forgot.edtVerifyCode.setText(sms("13800000001"))
        forgot.edtNewPassword.setText("newpass99")
        // The reset screen checks the SMS code and sets the new password; the login below proves
        // that the seed user's password was replaced.
        tap(forgot.confirm_password)
        assertEquals("密码设置成功", toast())

        screen.passwordPhone.setText("13800000001")
        screen.edtPassword.setText("newpass99")
        tap(screen.passwordButton)
        assertEquals("u1001", PreferencesUtils.getString("user_id"))
    }

    /** WeChat's part: it answers the auth request with a code. */
    private fun weChatAnswers(from: LoginActivity, code: String) {
        // An errCode of 0 is the WeChat SDK's success value; the response then goes through
        // WXEntryActivity in the way the SDK would deliver it.
        val resp = SendAuth.Resp()
        resp.errCode = 0
        resp.code = code
        weChatAnswers(from, resp, WXEntryActivity::class.java)
    }

    @Test
    fun logInWithWeChatThenBindAPhone() {
        PreferencesUtils.saveValue("is_consent_protocol", true)
        val login = openLogin()
        tap(login.we_chat_login)
        // Without WeChat installed, the tap only raises this toast, so the auth answer is fed in
        // directly next.
        assertEquals("您还没有安装微信", toast())

        weChatAnswers(login, "wx-auth-1")
        val bind = opened(login, BindPhoneActivity::class.java)
        // The auth code reaches the bind screen as the code extra, and nobody is signed in until a
        // phone is bound.
        assertEquals("wx-auth-1", bind.intent.getStringExtra("code"))
        assertEquals("", PreferencesUtils.getString("user_id"))

        bind.bindPhone.setText("13900000009")
        tap(bind.bindVerifyCode)
        bind.bindCode.setText(sms("13900000009"))
        tap(bind.bind)
        assertEquals("13900000009", PreferencesUtils.getString("user_phone"))
        assertTrue(PreferencesUtils.getString("user_id").isNotEmpty())
        // Binding finishes the login screen as well and starts the main screen.
        assertTrue(login.isFinishing)
        opened(bind, MainActivity::class.java)
    }

    @Test
    fun agreementLinksOpenTheWebPage() {
        val login = openLogin()
        fun opens(screen: Activity, link: View, title: String, page: String) {
            tap(link)
            // nextStartedActivity takes the started intent off the queue, so each call checks only
            // the start caused by its own tap.
            val intent = shadowOf(screen).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            assertEquals(title, intent.getStringExtra("title"))
            assertTrue(intent.getStringExtra("url")!!.endsWith(page))
        }
        opens(login, login.privacy_policy, "隐私政策", "privacyContract.html")
        // The password screen has its own agreement and privacy links, which are checked from
        // there.
        tap(login.passwordLogin)
        val screen = opened(login, PasswordLoginActivity::class.java)
        opens(screen, screen.passwordAgreement, "用户协议", "ServiceContract.html")
        opens(screen, screen.passwordPrivacy, "隐私政策", "privacyContract.html")
    }
}
