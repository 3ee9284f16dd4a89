/*
 * Lets the user edit their real name and submit it through the presenter together with the stored
 * user id. When the presenter reports success, the new name is saved to preferences and a
 * ModifyUserInfoEvent is posted on RxBus so other screens can refresh, and then the screen closes.
 * On failure, only a toast is shown and the screen stays open.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.event.ModifyUserInfoEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyNameActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyNameActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyNameActivityView
import com.jaldalio.cleanuser.utils.EditTextUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_modify_name.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**@description：修改姓名
 **/
class ModifyNameActivity : BaseActivity(), View.OnClickListener, ModifyNameActivityView {

    /**
     * Created in initView; it calls back into getUserId_2, getModifyBody and the result and
     * loading methods on this view.
     */
    private var mModifyNameActivityPresenter: ModifyNameActivityPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_name)
        initView()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        back.setOnClickListener(this)
        complete.setOnClickListener(this)
        deleteImage.setOnClickListener(this)
        // Assigning the filters array replaces any filters set in the layout, so EditTextUtils is
        // the only filter on this field.
        edtName.filters = arrayOf<InputFilter>(EditTextUtils())
        mModifyNameActivityPresenter = ModifyNameActivityPresenterImpl(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.back -> {
                onBackPressed()
            }
            //提交
            R.id.complete -> {
                if (isVerifyEdt()) {
                    // The user id comes from preferences; if none is stored it is an empty string.
                    mModifyNameActivityPresenter?.modifyName(getUserId_2(), getModifyBody())
                }
            }
            //清空输入
            R.id.deleteImage -> {
                // Setting the text to null clears the field.
                edtName.text = null
            }
        }
    }

    /*是否不为空*/
    private fun isVerifyEdt(): Boolean {
        // Trimming and the blank check both reject input made only of whitespace.
        if (edtName.text.toString().trim().isBlank()) {
            Toast.makeText(this@ModifyNameActivity, "请输入姓名", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    //修改姓名成功
    override fun modifyNameSuccess(message: String?) {
        message?.let {
            Toast.makeText(this@ModifyNameActivity, message, Toast.LENGTH_SHORT).show()
        }
        // Saves the same trimmed text that getModifyBody sent, and does so before the event is
        // posted, so subscribers that read the "user_name" preference see the new value.
        PreferencesUtils.saveValue("user_name", edtName.text.toString().trim())
        RxBus.post(ModifyUserInfoEvent()) //发送用户信息修改事件
        finish()
    }

    //修改姓名失败
    override fun modifyNameFailed(message: String?) {
        message?.let {
            Toast.makeText(this@ModifyNameActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    //获取存在本地的userId
    override fun getUserId_2(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    //获取修改姓名的 body
    override fun getModifyBody(): RequestBody {
        val body = CommonBody()
        // Only realName is set on the body, so the request carries just the trimmed name.
        body.realName = edtName.text.toString().trim()
        val postInfoStr: String = Gson().toJson(body)
        val MEDIA_TYPE_JSON = "application/json;charset=utf-8".toMediaTypeOrNull()
        return postInfoStr.toRequestBody(MEDIA_TYPE_JSON)
    }

    //显示等待框
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    //隐藏等待框
    override fun hideLoading() {
        loading.visibility = View.GONE
    }
}
