/*
 * Collects a customer's rating of a cleaner for one order and submits it. Intent extras fill the
 * cleaner header, and the user then sets stars, toggles tag buttons, writes text, marks the review
 * anonymous and picks up to six images. Each pick or deletion re-uploads the whole remaining image
 * list through the upload presenter, and uploadImageSuccess replaces mImageList with the file ids
 * it returns. On submit, getCommentBody gathers all this state into JSON for the comment
 * presenter. Success posts a CommentEvent on RxBus and closes the screen.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.InputFilter
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommonButtonModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import com.jaldalio.cleanuser.body.CommentBody
import com.jaldalio.cleanuser.event.CommentEvent
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadArrayImagePresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadArrayImagePresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.order.CommentActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.CommentActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.CommentAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.UploadImageAdapter
import com.jaldalio.cleanuser.mvp.v.view.common.CommonUploadArrayImageView
import com.jaldalio.cleanuser.mvp.v.view.order.CommentActivityView
import com.jaldalio.cleanuser.utils.ButtonUtils
import com.jaldalio.cleanuser.utils.EditTextUtils
import com.jaldalio.cleanuser.utils.GlideEngine
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.ImageRatingView
import com.jakewharton.rxbinding2.view.RxView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_comment.*

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * @Description 评价界面
 */
class CommentActivity : BaseActivity(), ImageRatingView.OnRatingChangeListener, CommentActivityView,
    CommonUploadArrayImageView {

    private lateinit var mCommentAdapter: CommentAdapter

    private lateinit var mUploadImageAdapter: UploadImageAdapter

    /**
     * Tag buttons shown in the grid. Taps toggle each item's isCheck flag, and the ids of checked
     * items are sent with the comment.
     */
    private val mCommentList = arrayListOf<CommonButtonModel>()

    private var mCommentActivityPresenter: CommentActivityPresenter? = null

    private lateinit var mCommonUploadArrayImagePresenter: CommonUploadArrayImagePresenter

    private lateinit var mRxPermissions: RxPermissions

    /**
     * Star count sent with the comment. It starts at 5 and is overwritten by onRatingChange.
     */
    private var mTotal = 5

    /**
     * isCheck drives the anonymous icon, while isAnonymity is the 0 or 1 value sent in the body.
     * The click handler keeps the two in step.
     */
    private var isCheck = false

    private var isAnonymity = 0

    private var mOrderNo: String? = null

    /**
     * File ids returned by the last successful upload. These ids, not the local paths, go into the
     * comment body.
     */
    private var mImageList = arrayListOf<String>()

    /**
     * Local images picked so far. Both the picker cap and the multipart parts are derived from
     * this list.
     */
    private var mUploadImagePathList = arrayListOf<LocalMedia>()

    private var mCleanerServiceProject = ""

    private var mCleanerAvatarUrl = ""

    private var mCleanerName = ""

    /**
     * Upper bound on images in total. initPic asks the picker only for the remaining slots.
     */
    private var maxSelectNum = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        // 初始化界面
        initView()
        // 初始化点击事件
        initClick()
    }

    private fun initView() {
        // Each extra is read once here. The three cleaner values are only used to fill the header
        // views below.
        mOrderNo = intent.getStringExtra("orderNo")

        mCleanerAvatarUrl = intent.getStringExtra("cleaner_photo")

        mCleanerName = intent.getStringExtra("cleaner_name")

        mCleanerServiceProject = intent.getStringExtra("cleaner_service_project")
        StatusBarUtil.setTransparentForWindow(this)
        // 状态栏
        StatusBarUtil.setPaddingTop(this, toolbar)
        // 亮色模式 状态栏字体黑色
        StatusBarUtil.setDarkMode(this)

        mRxPermissions = RxPermissions(this)

        // Full steps make every rating a whole number, so the toInt in onRatingChange loses
        // nothing.
        ratingBar.setStepSize(ImageRatingView.StepSize.Full)
        //添加进行评分的监听。
        ratingBar.setOnRatingChangeListener(this)

        val editContent: AppCompatEditText = findViewById(R.id.edt_content)
        // The content box takes its input through the EditTextUtils filter alone. Assigning
        // filters replaces any filters set in the layout.
        val textFilters: Array<InputFilter> = arrayOf(EditTextUtils())
        editContent.filters = textFilters

        Glide.with(this).load(mCleanerAvatarUrl).error(R.mipmap.icon_default_photo).into(cleaner_photo)

        cleaner_name.text = mCleanerName

        cleaner_service_project.text = mCleanerServiceProject

        comment_recyclerView.layoutManager = GridLayoutManager(this, 4)
        mCommentAdapter = CommentAdapter()
        comment_recyclerView.adapter = mCommentAdapter
        mCommentList.clear()
        // The tag list is rebuilt from ButtonUtils here, and clearing it first keeps the same tags
        // from being added twice.
        mCommentList.addAll(ButtonUtils.initComment(this))
        mCommentAdapter.addData(mCommentList)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        mUploadImageAdapter = UploadImageAdapter()
        recyclerView.adapter = mUploadImageAdapter
        mUploadImageAdapter.setNewData(mUploadImagePathList)

        // Both presenters receive this activity as their view, so their results come back through
        // the callbacks below.
        mCommentActivityPresenter = CommentActivityPresenterImpl(this)
        mCommonUploadArrayImagePresenter = CommonUploadArrayImagePresenterImpl(this)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }

        // Tapping a tag flips its isCheck and redraws only that cell. getCommentBody later reads
        // the flag from mCommentList.
        mCommentAdapter.setOnItemClickListener { adapter, view, position ->
            val mModel = mCommentAdapter.getItem(position)
            if (mModel?.isCheck == true) {
                mModel.isCheck = false
            } else {
                mModel?.isCheck = true
            }
            adapter.notifyItemChanged(position)
        }

        mUploadImageAdapter.setOnItemChildClickListener { adapter, view, position->
            val mModel = mUploadImageAdapter.getItem(position)
            // 删除
            if (view.id == R.id.delete){
                // Removes every picked image whose compressPath matches the tapped one, so
                // duplicates of the same path all go.
                val iterator: MutableIterator<LocalMedia> = mUploadImagePathList.iterator()
                while (iterator.hasNext()) {
                    val filterData: LocalMedia = iterator.next()
                    if (filterData.compressPath == mModel?.compressPath) {
                        iterator.remove()
                    }
                }
                mUploadImageAdapter.notifyDataSetChanged()
                // The pictures left are uploaded again, so only their ids are sent.
                mImageList.clear()
                // When the last image is deleted nothing is uploaded and mImageList stays empty,
                // so the comment is sent without images.
                if (mUploadImagePathList.isNotEmpty()) mCommonUploadArrayImagePresenter.uploadImage(uploadImageBody())
            }
        }

        // 提交评论
        RxView.clicks(submit).subscribe {
            var edtContent: AppCompatEditText = findViewById(R.id.edt_content)
            // Whitespace-only text counts as empty, matching the trim in getCommentBody, and no
            // request goes out until there is content.
            if (edtContent.text.toString().trim().isBlank()){
                val toast: Toast = Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT)
                toast.show()
            }else{
                // The images in the body are whatever ids the latest finished upload returned.
                mCommentActivityPresenter?.orderComment(getOrderNo(), getCommentBody())
            }

        }
        // 是否匿名评论
        RxView.clicks(anonymity_comment_image).subscribe {

            // Example: the first tap sets isCheck true, isAnonymity to 1 and the selected icon. A
            // second tap restores false, 0 and the unselected icon.
            if (isCheck) {
                isCheck = false
                isAnonymity = 0
                anonymity_comment_image.setImageResource(R.mipmap.icon_unselect)
            } else {
                isCheck = true
                isAnonymity = 1
                anonymity_comment_image.setImageResource(R.mipmap.icon_select)

            }
        }

        // 上传图片
        RxView.clicks(upload_image).compose(mRxPermissions.ensure(Manifest.permission.CAMERA)).subscribe { aBoolean ->
            if (aBoolean) {
                // ensure emits true only when the camera permission is granted, so the gallery
                // opens only in that case.
                initPic()
            } else {
                val toast: Toast = Toast.makeText(this, "请打开相机权限，否则此功能无法使用", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    private fun initPic() {
        // Opens the image picker, whose selection comes back in onActivityResult. The cap is
        // maxSelectNum minus images already held: with 2 picked, at most 4 more can be chosen.
        // Compression fills compressPath, which deletion and uploadImageBody both use.
        PictureSelector.create(this)
            // 图片格式为图片
            .openGallery(PictureMimeType.ofImage())
            // 加载图片的引擎  传入自定义的类
            .loadImageEngine(GlideEngine.createGlideEngine())
            // 微信风格
            .isWeChatStyle(true)
            // 设置选择最大图片数
            .maxSelectNum(maxSelectNum - mUploadImagePathList.size)
            // 设置最小图片数
            .minSelectNum(1)
            // 每行显示个数
            .imageSpanCount(4)
            // 预览图片
            .previewImage(true)
            // 是否压缩
            .compress(true)
            //小于100kb的图片不压缩
            .minimumCompressSize(100)
            //设置成竖屏模式
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onRatingChange(ratingCount: Float) {
        // A rating of 3.0 stores 3. Half steps can't occur because the step size is Full.
        mTotal = ratingCount.toInt()
    }

    /**
     * CommentEvent tells RxBus subscribers that a comment was posted. finish follows, so the
     * screen closes only on success.
     */
    override fun orderCommentSuccess(message: String?) {
        if (message != null) {
            val toast: Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
        // 发送事件（发送对象实例）
        RxBus.post(CommentEvent())
        finish()
    }

    override fun getOrderNo(): String {
        return mOrderNo.toString()
    }

    /**
     * A zero rating falls back to 5, so a cleared bar submits five stars. Only checked tags
     * contribute ids: with tags 1, 2 and 3 and only 2 checked, comments is [2]. The body is
     * serialized with Gson and sent as UTF-8 JSON.
     */
    override fun getCommentBody(): RequestBody {
        var body = CommentBody()
        if (mTotal == 0) {
            mTotal = 5
        }
        body.starCount = mTotal
        body.isAnonymous = isAnonymity
        body.content = edt_content.text.toString().trim()
        body.images = mImageList
        body.userId = PreferencesUtils.getString("user_id","")
        val comments = arrayListOf<Int>()
        for (model in mCommentList){
            if (model.isCheck){
                comments.add(model.id)
            }
        }
        body.comments = comments
        val toJson = Gson().toJson(body)
        val parse: MediaType? = "application/json;charset=utf-8".toMediaTypeOrNull()
        return toJson.toRequestBody(parse)
    }

    /**
     * Each upload covers the full picked list, so the ids here replace rather than extend
     * mImageList. Entries with a null fileId are skipped.
     */
    override fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>) {
        val message = result.message
        if (message != null) {
            val toast: Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
        mImageList.clear()
        val info = result.info!!
        for (i in info.indices) {
            info[i].fileId?.let { mImageList.add(it) }
        }
    }

    /**
     * Builds one part per picked image in list order, named by index: three images give file0,
     * file1 and file2. Each part reads the compressed file and is sent as raw bytes.
     */
    override fun uploadImageBody(): Array<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()
        for (i in mUploadImagePathList.indices) {
            val compressPath = mUploadImagePathList[i].compressPath
            val file = File(compressPath)
            val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            parts.add(MultipartBody.Part.createFormData("file$i", file.name, requestFile))
        }
        return parts.toTypedArray()
    }

    override fun showLoading() {
        loading.visibility = LinearLayoutCompat.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = LinearLayoutCompat.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST must match the request code passed to forResult in initPic.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            val obtainMultipleResult =
                PictureSelector.obtainMultipleResult(data)
            // New picks are appended to the earlier ones, and then the entire list is uploaded
            // again, so mImageList ends up holding ids for all images.
            mUploadImagePathList.addAll(obtainMultipleResult)
            mUploadImageAdapter.notifyDataSetChanged()
            // 上传图片
            mCommonUploadArrayImagePresenter.uploadImage(uploadImageBody())
        }
    }

    /**
     * A failed comment keeps the screen open with its input, so the user can submit again.
     */
    override fun orderCommentFailed(message: String?) {
        if (message != null) {
            val toast: Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * On upload failure mImageList keeps its previous ids, or stays empty after a delete, so a
     * submit then sends those.
     */
    override fun uploadImageFailed(message: String?) {
        if (message != null) {
            val toast: Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

}
