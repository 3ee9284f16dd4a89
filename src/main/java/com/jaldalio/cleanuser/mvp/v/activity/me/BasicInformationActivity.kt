/*
 * Shows the user's profile (avatar, nickname, phone and a verified label) from stored preferences
 * and lets the user change the avatar and nickname. Tapping the avatar asks for camera and storage
 * permission and opens a one-image gallery picker. onActivityResult records the compressed file
 * path in mFileName, and the upload presenter sends the part built by uploadSingleImageBody. A
 * successful upload puts the server's fileId into mImageUrl. Saving checks the name, then passes
 * getUserId_2 and getModifyBody to the name presenter. On success it writes the name and any
 * avatar back to preferences, posts ModifyUserInfoEvent on RxBus and closes.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import com.jaldalio.cleanuser.body.ModifyNameBody
import com.jaldalio.cleanuser.event.ModifyUserInfoEvent
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadSingleImagePresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadSingleImagePresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyNameActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyNameActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.common.CommonUploadSingleImageView
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyNameActivityView
import com.jaldalio.cleanuser.utils.EditTextUtils
import com.jaldalio.cleanuser.utils.GlideEngine
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.utils.StringUtils
import com.jaldalio.cleanuser.view.CircleImageView
import com.jaldalio.cleanuser.view.PhotoPopupWindow
import com.jakewharton.rxbinding2.view.RxView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class BasicInformationActivity : BaseActivity(), CommonUploadSingleImageView, ModifyNameActivityView {
    /**
     * Both presenters are built in initView with this activity as their view, so they must not be
     * used before initView runs.
     */
    private lateinit var mCommonUploadSingleImagePresenter: CommonUploadSingleImagePresenter
    private lateinit var mModifyNameActivityPresenter: ModifyNameActivityPresenter

    /**
     * Built in initView, and initClick needs it for the avatar permission check, which is why
     * onCreate calls initView before initClick.
     */
    private lateinit var mRxPermissions: RxPermissions

    private val mTAG: String = BasicInformationActivity::class.java.simpleName

    /**
     * Path of the compressed picked image; it stays empty until a pick succeeds, and
     * uploadSingleImageBody reads it.
     */
    private var mFileName: String = ""
    /**
     * Starts as the stored head image URL and is replaced by the uploaded file's fileId; any
     * non-empty value is sent as avatarUrl and saved on success.
     */
    private var mImageUrl: String? = null
    /**
     * Holds the first picked item, which is used only for its compressPath.
     */
    private var mLocalMedia: LocalMedia? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_information)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
        mRxPermissions = RxPermissions(this)
        //名称输入框
        val edtName: AppCompatEditText = findViewById(R.id.edt_name)
        edtName.filters = arrayOf<InputFilter>(EditTextUtils())
        //相关presenter
        mCommonUploadSingleImagePresenter = CommonUploadSingleImagePresenterImpl(this)
        mModifyNameActivityPresenter = ModifyNameActivityPresenterImpl(this)
        //更新view
        updateView()
    }

    private fun initClick() {
        //返回按钮点击事件
        RxView.clicks(findViewById<AppCompatImageView>(R.id.back)).subscribe {
            onBackPressed()
        }
        //点击头像
        RxView.clicks(findViewById<RelativeLayout>(R.id.field_photo)).compose(mRxPermissions.ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe {
            if (it) {
                initPic()
            } else {
                // A denial is only logged, so the user sees nothing and the picker stays closed.
                JLog.e("申请权限失败")
            }
        }
        //保存按钮点击事件
        RxView.clicks(findViewById<AppCompatTextView>(R.id.save)).subscribe {
            // A blank name stops here with a toast, and no request is sent.
            if (verifyName()) {
                //修改昵称
                mModifyNameActivityPresenter.modifyName(getUserId_2(), getModifyBody())
            }
        }
    }

    private fun updateView() {
        //头像
        mImageUrl = PreferencesUtils.getString("USER_HEAD_IMAGE", "")
        // If the stored avatar fails to load, the default icon is shown in its place.
        Glide.with(this).load(mImageUrl).error(R.mipmap.icon_default_photo).into(findViewById<CircleImageView>(R.id.userPhoto))
        //昵称
        val userName: String = PreferencesUtils.getString("user_name", "")
        findViewById<AppCompatEditText>(R.id.edt_name).setText(userName)
        //手机号
        val userPhone: String = PreferencesUtils.getString("user_phone", "")
        findViewById<AppCompatTextView>(R.id.phone).text = userPhone
        //认证
        if (userPhone.isNotBlank()) {
            findViewById<AppCompatTextView>(R.id.authentication_status).text = "已认证"
        } else {
            findViewById<AppCompatTextView>(R.id.authentication_status).text = "未认证"
        }
    }

    private fun verifyName(): Boolean {
        // Whitespace-only input counts as blank, so a name like "   " is rejected.
        if (findViewById<AppCompatEditText>(R.id.edt_name).text.toString().isBlank()) {
            Toast.makeText(this, "请输入您的名称", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun showPopupWindow() {
        val photoPopupWindow = PhotoPopupWindow(this, mTAG)
        photoPopupWindow.animationStyle = R.style.PopupAnimation
        photoPopupWindow.showAtLocation(this.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    override fun modifyNameSuccess(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // The avatar is saved only when mImageUrl is non-empty; otherwise the stored avatar value
        // is left unchanged.
        if (!StringUtils.isEmpty(mImageUrl!!)) {
            PreferencesUtils.saveValue("user_avatar_url", mImageUrl.toString())
        }
        // Saved trimmed, the same value getModifyBody sent, so a stored name never has leading or
        // trailing spaces.
        PreferencesUtils.saveValue("user_name", findViewById<AppCompatEditText>(R.id.edt_name).text.toString().trim())
        // Listeners for ModifyUserInfoEvent get the new values, because preferences are written
        // before the event is posted.
        RxBus.post(ModifyUserInfoEvent())
        finish()
    }

    override fun getUserId_2(): String {
        // Returns an empty string when no user id is stored.
        return PreferencesUtils.getString("user_id", "")
    }

    override fun getModifyBody(): RequestBody {
        val body = ModifyNameBody()
        body.nickName = findViewById<AppCompatEditText>(R.id.edt_name).text.toString().trim()
        // When mImageUrl is empty, avatarUrl is left unset, and Gson leaves null fields out of the
        // JSON by default, so only the nickname is sent.
        if (!StringUtils.isEmpty(mImageUrl!!)) {
            body.avatarUrl = mImageUrl
        }
        val strEntity = Gson().toJson(body)
        return strEntity.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    //图片上传成功
    override fun uploadSingleImageSuccess(result: BaseModel<UploadImageBean>) {
        result.message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        val info = result.info
        if (info != null) {
            // The fileId, not filePath, is kept for the save request, while filePath is used only
            // to show the new picture right away.
            mImageUrl = info.fileId
            Glide.with(this)
                .load(info.filePath).error(R.mipmap.icon_default_photo)
                .into(findViewById<CircleImageView>(R.id.userPhoto))
        }
    }

    override fun uploadSingleImageBody(): MultipartBody.Part {
        // This depends on mFileName having been set first; onActivityResult sets it just before
        // calling the upload.
        val file = File(mFileName)
        //把文件与类型放入请求体
        val fileBody: RequestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        //添加要上传的文件(键值对形式key:file,value:文件)
        return MultipartBody.Part.createFormData("file", file.name, fileBody)
    }

    override fun showLoading() {
        findViewById<LinearLayoutCompat>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading(){
        findViewById<LinearLayoutCompat>(R.id.loading).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //图片选择结果回调
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    data?.let {
                        val mList = PictureSelector.obtainMultipleResult(it)
                        // Only the first item is used; the picker allows exactly one anyway.
                        if (mList != null && mList.size > 0) {
                            mLocalMedia = mList[0]
                            // compressPath is used because the picker is set to compress; the
                            // upload starts as soon as a picture is chosen, before the user
                            // presses save.
                            mFileName = mLocalMedia!!.compressPath!!
                            mCommonUploadSingleImagePresenter.uploadImage(uploadSingleImageBody())
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开相册
     */
    private fun initPic() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) //相册 图片 PictureMimeType.ofAll()图片和视频,ofVideo视频,ofAudio音频
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isWeChatStyle(true)// 开启仿微信风格
            .maxSelectNum(1)   // 最大图片选择数量个数
            .minSelectNum(1)  //最小选择个数
            .imageSpanCount(4)  // 每行显示个数
            .previewImage(true)   // 是否可预览图片
            .compress(true) //是否压缩
            .minimumCompressSize(100)  //小于多少kb的图片不压缩
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 设置横向或竖向
            .forResult(PictureConfig.CHOOSE_REQUEST) //结果回调 onActivityResult code
    }

    /**
     * A null message shows nothing, and the screen stays open so the user can retry.
     */
    override fun modifyNameFailed(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A failed upload leaves mImageUrl unchanged, so a later save still sends the earlier avatar
     * value.
     */
    override fun uploadSingleImageFailed(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
