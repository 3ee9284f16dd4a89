/*
 * Complaint form for one order. It reads the order number from the launching intent, collects
 * complaint text, a contact name, a phone number and up to six pictures, then submits them. Submit
 * validates the fields first. With pictures attached, they go as multipart parts through the
 * upload presenter, whose success callback stores the returned file ids in mImageList and then
 * sends the JSON complaint through the feedback presenter. Without pictures the JSON is sent at
 * once. Picker results arrive in onActivityResult, and mUploadImagePathList feeds the adapter, the
 * delete handler, the picker limit and the upload body.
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

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class OrderComplainActivity : BaseActivity(), FeedbackActivityView, CommonUploadArrayImageView {

    /**
     * Taken from the "orderNo" extra. If the extra is missing, it stays null, the label shows
     * "null" and the body's orderNo is null.
     */
    private var mOrderNo: String? = null
    /**
     * Server file ids from the last successful upload, sent as images by getBody. It stays empty
     * when no pictures are attached.
     */
    private val mImageList = ArrayList<String>()
    private lateinit var mFeedbackActivityPresenter: FeedbackActivityPresenter
    private lateinit var mCommonUploadArrayImagePresenter: CommonUploadArrayImagePresenter
    private lateinit var mRxPermissions: RxPermissions
    /**
     * Pictures picked so far. Every change to it is followed by notifyDataSetChanged on the
     * adapter, which was handed this list in initView.
     */
    private var mUploadImagePathList = ArrayList<LocalMedia>()
    private lateinit var mUploadImageAdapter: UploadImageAdapter
    /**
     * Character limit for the complaint text. The counter label writes "/300" literally, so
     * changing this value also needs that text changed.
     */
    private var mTotal = 300
    /**
     * Upper bound on attached pictures. initPic asks the picker only for the remainder, so with 4
     * already picked it allows 2 more.
     */
    private val maxSelectNum = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_complain)
        // initView must run before initClick, because initClick reads the lateinit mRxPermissions
        // and mUploadImageAdapter and would throw if they were not yet assigned.
        initView()
        initClick()
    }

    private fun initView() {
        mOrderNo = intent.getStringExtra("orderNo")
        findViewById<AppCompatTextView>(R.id.order_number).text = "订单号: $mOrderNo"
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
        mRxPermissions = RxPermissions(this)
        findViewById<AppCompatEditText>(R.id.edt_name).filters = arrayOf(EditTextUtils())
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        mUploadImageAdapter = UploadImageAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mUploadImageAdapter
        mUploadImageAdapter.setNewData(mUploadImagePathList)
        mFeedbackActivityPresenter = FeedbackActivityPresenterImpl(this)
        mCommonUploadArrayImagePresenter = CommonUploadArrayImagePresenterImpl(this)
    }

    private fun initClick() {
        RxView.clicks(findViewById<AppCompatImageView>(R.id.back))
            .subscribe {
                onBackPressed()
            }
        // Each tap requests the camera permission and maps the click to a granted flag, so the
        // gallery opens only when it is granted.
        RxView.clicks(findViewById<AppCompatImageView>(R.id.upload_image))
            .compose(mRxPermissions.ensure(Manifest.permission.CAMERA))
            .subscribe {
                if (it) {
                    initPic()
                } else {
                    val toast = Toast.makeText(
                        this@OrderComplainActivity,
                        "请打开相机权限，否则此功能无法使用",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                }
            }
        RxView.clicks(findViewById<AppCompatTextView>(R.id.submit))
            .subscribe {
                // Nothing is sent unless every field check passes. Pictures force the
                // upload-then-submit path, so the complaint is sent only after the ids come back.
                if (verifyEdt()) {
                    if (mUploadImagePathList.size > 0) {
                        mCommonUploadArrayImagePresenter.uploadImage(uploadImageBody())
                    } else {
                        mFeedbackActivityPresenter.submitFeedback(getBody())
                    }
                }
            }
        // Deleting removes every entry whose compressPath matches the tapped item, so the same
        // picture picked twice disappears in one tap.
        mUploadImageAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mUploadImageAdapter.getItem(position)
            if (view.id == R.id.delete) {
                val each = mUploadImagePathList.iterator()
                while (each.hasNext()) {
                    val any = each.next()
                    if (any.compressPath == item?.compressPath) {
                        each.remove()
                    }
                }
                mUploadImageAdapter.notifyDataSetChanged()
            }
        }
        findViewById<AppCompatEditText>(R.id.edt_suggestion).addTextChangedListener(object:
            TextWatcher {
            private var temp: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0
            // Keeps the newest text so afterTextChanged can test its length against mTotal.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                temp = s
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                /** 得到剩余的字数  */
                val number: Int = (mTotal - s.length)
                findViewById<AppCompatTextView>(R.id.count).text = "$number/300"
                /** 光标开始位置  */
                selectionStart = findViewById<AppCompatEditText>(R.id.edt_suggestion).selectionStart
                /** 光标结束位置  */
                selectionEnd = findViewById<AppCompatEditText>(R.id.edt_suggestion).selectionEnd
                // Past mTotal characters, the character just before the cursor is removed. setText
                // then runs this watcher again with the shorter text, and the saved cursor
                // position is put back afterwards because setText moves it. The calls made inside
                // this one may have shortened the text further, so it goes no further than its end.
                if (temp!!.length > mTotal) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionStart
                    findViewById<AppCompatEditText>(R.id.edt_suggestion).setText(s)
                    findViewById<AppCompatEditText>(R.id.edt_suggestion).setSelection(minOf(tempSelection, s.length))
                }
            }
        })
    }

    /**
     * The picker returns through onActivityResult with PictureConfig.CHOOSE_REQUEST. Compression
     * is on, so compressPath is the path later read for display, deletion and upload.
     */
    private fun initPic() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .isWeChatStyle(true) // 是否开启微信图片选择风格
            .maxSelectNum(maxSelectNum - mUploadImagePathList.size) // 最大图片选择数量 int
            .minSelectNum(1)// 最小选择数量 int
            .imageSpanCount(4)// 每行显示个数 int
            .previewImage(true)// 是否可预览图片 true or false
            .compress(true)// 是否压缩 true or false
            .minimumCompressSize(100)// 小于多少kb的图片不压缩
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置横屏或竖屏
            .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing only that one
     * toast. Content is measured after trimming, so "  abcdefgh  " counts as 8 characters and is
     * rejected.
     */
    private fun verifyEdt(): Boolean {
        if (findViewById<AppCompatEditText>(R.id.edt_suggestion).text.toString().trim().isBlank()) {
            val toast = Toast.makeText(this, "请输入投诉内容", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        if (findViewById<AppCompatEditText>(R.id.edt_suggestion).text.toString().trim().length < 10) {
            val toast = Toast.makeText(this, "投诉内容不得少于10个字符", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        if (findViewById<AppCompatEditText>(R.id.edt_name).text.toString().trim().isBlank()) {
            val toast = Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        if (findViewById<AppCompatEditText>(R.id.edt_phone).text.toString().trim().isBlank()) {
            val toast = Toast.makeText(this, "请输入联系人电话号码", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        // Phone format is judged by AppUtils.checkPhoneNum on the trimmed text.
        return if (!AppUtils.checkPhoneNum(
                findViewById<AppCompatEditText>(R.id.edt_phone).text.toString().trim()
            )
        ) {
            val toast = Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT)
            toast.show()
            false
        } else {
            true
        }
    }

    /**
     * Called by the upload presenter. If info is null, the complaint is not sent at all. Null ids
     * are skipped, so mImageList can hold fewer ids than pictures were uploaded.
     */
    override fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>) {
        result.message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
        val allImage = result.info
        if (allImage != null) {
            // Each submit uploads every picture shown, so its ids replace those of an earlier try.
            mImageList.clear()
            for (i in allImage.indices) {
                val imageId = allImage[i].fileId
                if (imageId != null) {
                    mImageList.add(imageId)
                }
            }
            mFeedbackActivityPresenter.submitFeedback(getBody())
        }
    }

    /**
     * Keeps mImageList and the picked pictures unchanged, so pressing submit again re-uploads all
     * of them.
     */
    override fun uploadImageFailed(message: String?) {
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Builds one multipart part per picked picture, named "file0", "file1" and so on in list
     * order, from the compressed file and typed as application/octet-stream.
     */
    override fun uploadImageBody(): Array<MultipartBody.Part> {
        val list = ArrayList<MultipartBody.Part>()
        for (i in 0 until mUploadImagePathList.size) {
            val data = mUploadImagePathList[i]
            val path = data.compressPath
            val file = File(path)
            val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData("file$i", file.name, requestFile)
            list.add(body)
        }

        return list.toTypedArray()
    }

    /**
     * The screen closes only after the complaint itself is accepted.
     */
    override fun submitFeedbackSuccess(message: String?) {
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
        finish()
    }

    /**
     * The screen stays open with its input intact, so the user can submit again.
     */
    override fun submitFeedbackFailed(message: String?) {
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Content is sent untrimmed, although verifyEdt measured it trimmed. Type 6 is fixed for every
     * complaint sent from this screen.
     */
    override fun getBody(): RequestBody {
        val body = CommonBody()
        body.content = findViewById<AppCompatEditText>(R.id.edt_suggestion).text.toString()
        body.phone = findViewById<AppCompatEditText>(R.id.edt_phone).text.toString()
        body.contact = findViewById<AppCompatEditText>(R.id.edt_name).text.toString()
        body.type = 6
        body.images = mImageList
        // If no "user_id" entry is stored, userId falls back to the default given here.
        body.userId = PreferencesUtils.getString("user_id", "")
        body.orderNo = mOrderNo
        // Gson serialises the whole CommonBody, and the result is sent as a UTF-8 JSON request
        // body.
        val json = Gson().toJson(body)
        val mediaType = "application/json;charset=utf-8".toMediaTypeOrNull()
        return json.toRequestBody(mediaType)
    }

    /**
     * Called by both presenters around their requests, toggling the overlay in the layout.
     */
    override fun showLoading() {
        findViewById<LinearLayoutCompat>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<LinearLayoutCompat>(R.id.loading).visibility = View.GONE
    }

    /**
     * Only a successful return for CHOOSE_REQUEST is handled. A cancelled pick or any other
     * request code leaves the list unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    if (data != null) {
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        // New picks are appended to the earlier ones. The count stays within
                        // maxSelectNum because initPic limited the picker to the remaining slots.
                        mUploadImagePathList.addAll(selectList)
                        mUploadImageAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
