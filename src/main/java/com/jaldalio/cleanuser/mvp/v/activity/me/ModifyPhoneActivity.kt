/*
 * Lets the user change their stored phone number. It shows the saved number, sends an SMS code
 * request for a new number, and submits the new number and code as a JSON body through the
 * presenter. The activity is the presenter's view, so loading state and success or failure
 * messages come back here. On success the number is saved to preferences, a ModifyUserInfoEvent is
 * posted on RxBus and the screen closes. The countdown subscription is kept in a field so it can
 * be disposed when it completes or when the activity is destroyed.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.event.ModifyUserInfoEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyPhoneActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyPhoneActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyPhoneActivityView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_modify_phone.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ModifyPhoneActivity:BaseActivity(),View.OnClickListener,ModifyPhoneActivityView{

    /**
     * Created in initView; the safe calls below do nothing if it is still null.
     */
    private var mModifyPhoneActivityPresenter: ModifyPhoneActivityPresenter?=null
    /**
     * Kept so both the completion handler and onDestroy can dispose the running countdown.
     */
    private var mDisposable:Disposable?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_phone)
        initView()
    }

    private fun initView(){
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
        back.setOnClickListener(this)
        submit.setOnClickListener(this)
        verifyCode.setOnClickListener(this)
        // Shows the currently saved number, or an empty label if none is stored.
        phone.text=PreferencesUtils.getString("user_phone","")
        mModifyPhoneActivityPresenter=ModifyPhoneActivityPresenterImpl(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back->{
                onBackPressed()
            }
            R.id.submit->{
                // The stored user id goes as a separate argument next to the JSON body of phone
                // and code.
                if (isVerifyEdt()) mModifyPhoneActivityPresenter?.modifyPhone(getUserId_2(),getModifyPhoneBody())
            }
            R.id.verifyCode->{
                // Only a blank check here; the phone format is checked only on submit.
                if (edtPhone.text.toString().isBlank()){
                    val toast = Toast.makeText(this,"请输入电话号码",Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                countDown()
            }
        }
    }

    // Requests the SMS code and locks the button for a 59-second resend countdown
    private fun countDown(){
        verifyCode.isEnabled=false
        mModifyPhoneActivityPresenter?.requestSms(getRequestSmsBody())
        // intervalRange(0, 59, 0, 1 s) emits 0 to 58 once a second, starting at once, and then
        // completes. The button stays disabled for the whole run even if the SMS request fails.
        mDisposable=Flowable.intervalRange(0,59,0,1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext{
                    // Example: it = 0 shows 59 and the last tick, it = 58, shows 1.
                    verifyCode.text="重新获取(${59-it})"
                }
                .doOnComplete{
                    verifyCode.isEnabled=true
                    verifyCode.text="获取验证码"
                    mDisposable?.dispose()
                }
                .subscribe()
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast. The format
     * check uses the trimmed number.
     */
    private fun isVerifyEdt():Boolean{
        if (edtPhone.text.toString().isBlank()){
            val toast = Toast.makeText(this,"请输入电话号码",Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        if (!AppUtils.checkPhoneNum(edtPhone.text.toString().trim())){
            val toast = Toast.makeText(this,"手机号码格式错误",Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        if (edtVerifyCode.text.toString().isBlank()){
            val toast = Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        return true
    }

    /**
     * Both values are trimmed, so they match what modifyPhoneSuccess later saves.
     */
    override fun getModifyPhoneBody(): RequestBody {
        val commonBody= CommonBody()
        commonBody.phone=edtPhone.text.toString().trim()
        commonBody.code=edtVerifyCode.text.toString().trim()
        val json=Gson().toJson(commonBody)
        val mediaType="application/json;charset=utf-8".toMediaTypeOrNull()
        return json.toRequestBody(mediaType)
    }

    override fun modifyPhoneSuccess(message: String?) {
        message?.let{
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
        // Saves the trimmed number that was submitted, so the label shows it the next time this
        // screen opens.
        PreferencesUtils.saveValue("user_phone",edtPhone.text.toString().trim())
        RxBus.post(ModifyUserInfoEvent())
        finish()
    }

    override fun showLoading() {
        loading.visibility=View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility=View.GONE
    }

    /**
     * A null message gives no feedback beyond the hidden loading view.
     */
    override fun modifyPhoneFailed(message: String?) {
        message?.let {
            val toast = Toast.makeText(this,it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun getRequestSmsBody(): RequestBody {
        val commonBody=CommonBody()
        commonBody.phone=edtPhone.text.toString().trim()
        val json=Gson().toJson(commonBody)
        val mediaType="application/json;charset=utf-8".toMediaTypeOrNull()
        return json.toRequestBody(mediaType)
    }

    /**
     * Left empty because the countdown already started when the button was tapped.
     */
    override fun requestSmsSuccess(message: String?) {

    }

    override fun requestSmsFailed(message: String?) {
        message?.let {
            val toast = Toast.makeText(this,it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Returns an empty string when no user id has been saved.
     */
    override fun getUserId_2(): String {
        return PreferencesUtils.getString("user_id","")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a countdown that is still running so its callbacks cannot touch views after
        // destroy.
        if (mDisposable!=null&&!mDisposable!!.isDisposed){
            mDisposable!!.dispose()
        }
    }

}
