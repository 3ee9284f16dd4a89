/*
 * This screen collects a feedback text, a contact name and phone, and up to six gallery images,
 * then sends them as one feedback entry. Pressing submit runs verifyEdt. With images, it first
 * uploads them through the image presenter; uploadImageSuccess collects the returned file IDs into
 * mImageList and only then calls submitFeedback. Without images, it submits at once. The "status"
 * intent extra picks the title and is sent as the feedback type. Picked images flow from the
 * permission check to the gallery to onActivityResult, and they live in mUploadImagePathList,
 * which the adapter displays.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadArrayImagePresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadArrayImagePresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.me.FeedbackActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.FeedbackActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.UploadImageAdapter
import com.jaldalio.cleanuser.mvp.v.view.common.CommonUploadArrayImageView
import com.jaldalio.cleanuser.mvp.v.view.me.FeedbackActivityView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.EditTextUtils
import com.jaldalio.cleanuser.utils.GlideEngine
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_common_suggestions.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implements both view interfaces, so each presenter reports back through the callbacks below.
 */
class CommonSuggestionsActivity : BaseActivity(), FeedbackActivityView,
    CommonUploadArrayImageView {

    private lateinit var mFeedbackActivityPresenter: FeedbackActivityPresenter
    private lateinit var mCommonUploadArrayImagePresenter: CommonUploadArrayImagePresenter

    private lateinit var mUploadImageAdapter: UploadImageAdapter

    /**
     * Read from the "status" extra, defaulting to 1. Values 1 to 5 choose a title. Any other value
     * keeps the layout's title but is still sent as body.type.
     */
    private var mStatus = 1
    /**
     * File IDs returned by the image upload, sent as body.images. It is cleared on each submit
     * press.
     */
    private var mImageList = ArrayList<String>()

    /**
     * Picked media in display order. This is the list handed to the adapter, and every change to
     * it is followed by notifyDataSetChanged.
     */
    private var mUploadImagePathList = ArrayList<LocalMedia>()

    /**
     * The counter text hardcodes "/300", so changing this limit means changing that string as
     * well.
     */
    private var mTotal = 300 //实现edittext的总字数

    private lateinit var mRxPermissions: RxPermissions

    /**
     * Only the gallery limit reads this value. The click handler compares against a literal 6 on
     * its own.
     */
    private var maxSelectNum = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_suggestions)
        initView()
        initClick()
    }


    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        // Assigning filters replaces the whole array, so any filters set in the layout for this
        // field no longer apply.
        edt_name.filters = arrayOf(EditTextUtils())

        mRxPermissions = RxPermissions(this)

        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = mLayoutManager

        mUploadImageAdapter =
            UploadImageAdapter()
        recyclerView.adapter = mUploadImageAdapter
        mUploadImageAdapter.setNewData(mUploadImagePathList)

        // The title is chosen right after this read, so the extra must be set by whoever starts
        // this screen.
        mStatus = intent.getIntExtra("status", 1)

        when (mStatus) {
            1 -> {
                common_title.text = getString(R.string.optimization_suggestions)
            }
            2 -> {
                common_title.text = getString(R.string.page_caton)
            }
            3 -> {
                common_title.text = getString(R.string.service_staff_suggestion)
            }
            4 -> {
                common_title.text = getString(R.string.business_suggestion)
            }
            5 -> {
                common_title.text = getString(R.string.app_operation_is_not_understood)
            }
        }

        // Both presenters are created last in initView, and initClick runs only after that, so
        // click handlers never see them uninitialized.
        mFeedbackActivityPresenter =
            FeedbackActivityPresenterImpl(this)

        mCommonUploadArrayImagePresenter =
            CommonUploadArrayImagePresenterImpl(this)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }

        // Each click asks for CAMERA through RxPermissions. ensure emits true only when it is
        // granted, and only then is the count checked and the gallery opened.
        RxView.clicks(upload_image).compose(mRxPermissions.ensure<Any>(Manifest.permission.CAMERA))
            .subscribe {
                if (it) {
                    // At six images this shows a toast and stops before the gallery opens. Below
                    // six, the picker's own limit caps how many more can be added.
                    if (mUploadImagePathList.size >= 6) {
                        val toast = Toast.makeText(this, "最多上传6张图片", Toast.LENGTH_SHORT)
                        toast.show()
                        return@subscribe
                    }

                    JLog.e("申请权限成功")

                    initPic()
                } else {
                    JLog.e("申请权限失败")
                }
            }

        RxView.clicks(submit).subscribe {
            if (verifyEdt()) {
                // File IDs of an earlier try would go along with this one.
                mImageList.clear()
                // The branch decides whether submitFeedback runs now or later from
                // uploadImageSuccess.
                if (mUploadImagePathList.size > 0) {
                    mCommonUploadArrayImagePresenter.uploadImage(uploadImageBody())
                } else {
                    mFeedbackActivityPresenter.submitFeedback(getBody())
                }
            }
        }

        // Only taps on the delete child act; other child views are ignored.
        mUploadImageAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean =
                adapter.getItem(position) as LocalMedia?
            if (view.id == R.id.delete) {
                // Every entry with the tapped item's compressPath is removed, so the same file
                // picked twice disappears in one tap.
                val iterator = mUploadImagePathList.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().compressPath == bean?.compressPath) {
                        iterator.remove()
                    }
                }

                // The adapter is refreshed after removal because the list was changed in place.
                mUploadImageAdapter.notifyDataSetChanged()
            }
        }


        //对edittext设置监听事件
        edt_suggestion.addTextChangedListener(object : TextWatcher {
            // This holds the same CharSequence that afterTextChanged receives, which is used for
            // the length check.
            private var temp: CharSequence? = null  //输入后的文本
            private var editStart: Int = 0  //光标开始位置
            private var editEnd: Int = 0  //光标结束位置

            override fun afterTextChanged(s: Editable) {
                // For example, 120 characters show "180/300".
                val remaining = mTotal - s.length
                count.text = "$remaining/300"

                editStart = edt_suggestion.selectionStart
                editEnd = edt_suggestion.selectionEnd
                // temp was set by onTextChanged, which runs before afterTextChanged, so it is
                // non-null here. Over the limit, one character before the cursor is removed. For
                // example, typing a 301st character at position 301 deletes the range 300..301,
                // then the cursor is restored, no further than the end of the text that the calls
                // made inside this one may have shortened further.
                if (temp!!.length > mTotal) {
                    s.delete(editStart - 1, editEnd)
                    val tempSelection = editStart
                    edt_suggestion.setText(s)
                    edt_suggestion.setSelection(minOf(tempSelection, s.length))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This stores the text after each change so that afterTextChanged can test its
                // length.
                temp = s
            }
        })
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false. The length
     * check uses trimmed text, so "  abcdefg  " (7 characters after trimming) fails the
     * 10-character rule even though its raw length is 11.
     */
    private fun verifyEdt(): Boolean {
        if (edt_suggestion.text.toString().trim().isBlank()) {
            val toast = Toast.makeText(this, "请输入您的问题", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }

        if (edt_suggestion.text.toString().trim().length < 10) {
            val toast = Toast.makeText(this, "您的问题不得少于10个字符", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }

        if (edt_name.text.toString().trim().isBlank()) {
            val toast = Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }

        if (edt_phone.text.toString().trim().isBlank()) {
            val toast = Toast.makeText(this, "请输入联系人电话号码", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }

        // This runs only on non-blank input, since the blank case returned above.
        if (!AppUtils.checkPhoneNum(edt_phone.text.toString().trim())) {
            val toast = Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }

        return true
    }

    /**
     * The server message is shown first. If info is null, no feedback is submitted and the screen
     * stays open. File entries without a fileId are skipped, so fewer IDs than images may be sent.
     */
    override fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>) {
        result.message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }

        result.info?.let {
            for (i in 0 until it.size) {
                it[i].fileId?.let {
                    mImageList.add(it)
                }
            }

            mFeedbackActivityPresenter.submitFeedback(getBody())
        }
    }

    /**
     * Each picked image becomes its own form part, named by index. For example, three images give
     * file0, file1 and file2, each read from its compressPath file.
     */
    override fun uploadImageBody(): Array<MultipartBody.Part> {
        val imageBodys = ArrayList<MultipartBody.Part>()
        for (i in 0 until mUploadImagePathList.size) {
            val item = mUploadImagePathList[i]
            val file: File = File(item.compressPath)
            val requestFile: RequestBody =
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            val partImage: MultipartBody.Part =
                MultipartBody.Part.createFormData("file$i", file.name, requestFile)
            imageBodys.add(partImage)
        }

        return imageBodys.toTypedArray()
    }

    /**
     * The screen closes only after a successful submit, and any message is toasted first.
     */
    override fun submitFeedbackSuccess(message: String?) {
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }

        finish()
    }

    /**
     * The content, phone and name are sent untrimmed, although they were checked in trimmed form.
     * userId comes from preferences, with an empty default.
     */
    override fun getBody(): RequestBody {
        val body = CommonBody()
        body.content = edt_suggestion.text.toString()
        body.phone = edt_phone.text.toString()
        body.contact = edt_name.text.toString()
        body.type = mStatus
        body.images = mImageList
        body.userId = PreferencesUtils.getString("user_id", "")

        // The JSON is built with a fresh Gson and sent with a UTF-8 JSON media type.
        val strEntity: String = Gson().toJson(body)
        return strEntity.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }


    /**
     * On failure the screen and picked images remain, so pressing submit again re-uploads every
     * image.
     */
    override fun uploadImageFailed(message: String?) {
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * A failed submit also leaves the screen open, and a retry with images uploads them again,
     * since mImageList is cleared on each press.
     */
    override fun submitFeedbackFailed(message: String?) {
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * The presenters call showLoading and hideLoading around their requests through the view
     * interface.
     */
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    /**
     * The number of images still allowed is maxSelectNum minus those already chosen. For example,
     * with 2 chosen the gallery allows 4 more. The request code must match the branch in
     * onActivityResult.
     */
    private fun initPic() {
        // 进入相册
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())// 只选图片
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .isWeChatStyle(true)// 是否开启微信图片选择风格
            .maxSelectNum(maxSelectNum - mUploadImagePathList.size)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .imageSpanCount(4)// 每行显示个数
            .previewImage(true)// 是否可预览图片
            .compress(true)// 是否压缩
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 竖屏
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Only a RESULT_OK gallery return is handled. A cancelled pick leaves the current list
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    data?.let {
                        val selectList =
                            PictureSelector.obtainMultipleResult(it)
                        // New picks are appended after the existing ones instead of replacing
                        // them, and the gallery limit keeps the total at six or fewer.
                        mUploadImagePathList.addAll(selectList)
                        mUploadImageAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }


}
