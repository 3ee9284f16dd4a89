/*
 * Runs the refund request screen for one order: it shows order details from the launching Intent,
 * takes a refund cause, an amount, an optional remark, a toggle and photos, and sends them as
 * JSON. The refund cause is chosen in RefundCausePopupWindow, and the choice comes back through an
 * RxBus subscription. Photos come from PictureSelector via onActivityResult, go into
 * mUploadImagePathList, and the whole list is uploaded as multipart parts. The returned fileIds
 * fill mImageList. On confirm, isVerify gates the call, getBody reads the current fields, and the
 * presenters report back through the view callbacks and the loading indicator.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import com.jaldalio.cleanuser.body.ApplyRefundBody
import com.jaldalio.cleanuser.event.RefundCauseEvent
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadArrayImagePresenter
import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadArrayImagePresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.order.ApplyRefundActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.ApplyRefundActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.UploadImageAdapter
import com.jaldalio.cleanuser.mvp.v.view.common.CommonUploadArrayImageView
import com.jaldalio.cleanuser.mvp.v.view.order.ApplyRefundActivityView
import com.jaldalio.cleanuser.utils.GlideEngine
import com.jaldalio.cleanuser.utils.KeyboardUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.RefundCausePopupWindow
import com.jakewharton.rxbinding2.view.RxView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_apply_refund.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ApplyRefundActivity : BaseActivity(), ApplyRefundActivityView, CommonUploadArrayImageView {

    private lateinit var mRxPermissions: RxPermissions
    private lateinit var mUploadImageAdapter: UploadImageAdapter
    private val mCompositeDisposable = CompositeDisposable()
    private lateinit var mApplyRefundActivityPresenter: ApplyRefundActivityPresenter
    private lateinit var mCommonUploadArrayImagePresenter: CommonUploadArrayImagePresenter
    /**
     * File ids from the most recent successful upload response, sent as the body's images list.
     */
    private var mImageList = ArrayList<String>()
    /**
     * Selected pictures. initView hands this list to the adapter, and the code changes it in place
     * before each notifyDataSetChanged.
     */
    private var mUploadImagePathList = ArrayList<LocalMedia>()
    /**
     * Cap on the total number of selected pictures; initPic passes the remainder to the picker, so
     * with 2 already chosen the picker allows 4 more.
     */
    private var maxSelectNum = 6
    /**
     * Id of the chosen cause, taken from RefundCauseEvent and sent as reasonType; it stays 0 until
     * a cause arrives.
     */
    private var mId: Int = 0
    private var mCause: String? = null
    private var mImageUrl: String? = null
    private var mCleanType: String? = null
    private var mDuration: String? = null
    /**
     * Paid amount and the upper bound checked in isVerify.
     */
    private var mCharge: Float = 0f
    private var mServicePhone: String? = null
    private var mOrderNo: String? = null
    /**
     * Toggled by select_image; getBody turns true into isBlack 0 and false into 1.
     */
    private var isCheck = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_refund)
        initView()
        initClick()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mOrderNo = intent.getStringExtra("orderNo")
        mImageUrl = intent.getStringExtra("imageUrl")
        mCleanType = intent.getStringExtra("cleanType")
        mDuration = intent.getStringExtra("duration")
        mServicePhone = intent.getStringExtra("servicePhone")
        // With no "charge" extra this stays 0, so isVerify then accepts only amounts not above 0,
        // such as "0".
        mCharge = intent.getFloatExtra("charge", 0.toFloat())
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
        mRxPermissions = RxPermissions(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        mUploadImageAdapter = UploadImageAdapter()
        recyclerView.adapter = mUploadImageAdapter
        mUploadImageAdapter.setNewData(mUploadImagePathList)

        // The subscription starts here, before any popup can be opened, so no cause event is
        // missed; onDestroy clears it.
        mCompositeDisposable.add(subscribeString())
        mApplyRefundActivityPresenter = ApplyRefundActivityPresenterImpl(this)
        mCommonUploadArrayImagePresenter = CommonUploadArrayImagePresenterImpl(this)

        Glide.with(this).load(mImageUrl).into(orderImage)
        clean_type.text = mCleanType
        clean_time.text = mDuration
        // mCharge is a Float, so a charge of 50 is shown as "50.0".
        refund_max_money.text = "申请退还前请与平台协商，退款金额可修改，最多￥$mCharge"
    }

    private fun initClick() {
        RxView.clicks(back).subscribe { this.onBackPressed() }
        RxView.clicks(contact_service).subscribe {
            if (mServicePhone != null) {
                // ACTION_DIAL only opens the dialer with the number filled in; nothing happens
                // when no phone extra was passed.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mServicePhone")))
            }
        }
        // The popup does not return a value here; its selection reaches this screen through the
        // RxBus subscriber.
        RxView.clicks(refund_cause).subscribe { this.showPopup() }
        RxView.clicks(select_image).subscribe {
            if (isCheck) {
                isCheck = false
                select_image.setImageResource(R.mipmap.icon_unselect)
            } else {
                isCheck = true
                select_image.setImageResource(R.mipmap.icon_select)
            }
        }
        // ensure requests the camera permission on each click and emits true only when it is
        // granted.
        RxView.clicks(upload_image).compose(mRxPermissions.ensure<Any>(Manifest.permission.CAMERA)).subscribe {
            if (it) {
                initPic()
            } else {
                val toast =
                    Toast.makeText(this, "请打开相机权限，否则此功能无法使用", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        RxView.clicks(confirm).subscribe {
            KeyboardUtils.closeKeyboard(edt_refund_money, this)
            if (isVerify()) {
                // getUserId_2 yields an empty string when no user id is stored.
                mApplyRefundActivityPresenter.applyRefund(getUserId_2(), getBody())
            }
        }

        mUploadImageAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mUploadImageAdapter.getItem(position)
            when (view.id) {
                R.id.delete -> {
                    // Remove every selected image sharing the deleted item's compressed path
                    val mIterator = mUploadImagePathList.iterator()
                    while (mIterator.hasNext()) {
                        // Matching is by compressPath, so every entry with the same compressed
                        // file is dropped, not just the tapped position.
                        if (mIterator.next().compressPath == item?.compressPath) {
                            mIterator.remove()
                        }
                    }
                    mUploadImageAdapter.notifyDataSetChanged()
                    // The pictures left are uploaded again, so only their ids are sent.
                    mImageList.clear()
                    if (mUploadImagePathList.isNotEmpty()) mCommonUploadArrayImagePresenter.uploadImage(uploadImageBody())
                }
                else -> {
                }
            }
        }
    }

    /**
     * Checks run in order (cause chosen, amount entered as a number, amount within the paid
     * charge) and stop at the first failure with a toast. An amount equal to mCharge passes.
     */
    private fun isVerify(): Boolean {
        // This text is filled only by the RxBus subscriber, so it stays empty until a cause is
        // picked.
        val trim = refund_cause.text.toString().trim()
        if (!trim.isEmpty()) {
            var s = edt_refund_money.text.toString().trim()
            // toFloatOrNull rejects text like "" or "abc". With mCharge 10, "12.5" fails the next
            // check, while "10" passes.
            if (s.toFloatOrNull() != null) {
                if (s.toFloat() > mCharge) {
                    val toast = Toast.makeText(this, "退款金额不能大于实付金额", Toast.LENGTH_SHORT)
                    toast.show()
                    return false
                } else {
                    return true
                }
            } else {
                val toast = Toast.makeText(this, "请输入退款金额", Toast.LENGTH_SHORT)
                toast.show()
                return false
            }
        } else {
            val toast = Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
    }

    /**
     * Picks only images, compressed, at least one. The result comes back in onActivityResult under
     * CHOOSE_REQUEST.
     */
    private fun initPic() {
        //图片选择
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isWeChatStyle(true)
            .maxSelectNum(maxSelectNum - mUploadImagePathList.size)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .imageSpanCount(4)// 每行显示个数
            .previewImage(true)// 是否可预览图片
            .compress(true)// 是否压缩
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置横竖屏显示
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun showPopup() {
        // A new popup is built on each tap, so none of its state carries over between openings.
        val refundCausePopupWindow = RefundCausePopupWindow(this)
        refundCausePopupWindow.animationStyle = R.style.PopupAnimation
        refundCausePopupWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }

    override fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>) {
        val message = result.message
        if (message != null) {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
        // The fileId list is rebuilt from this response alone, so only the ids of the latest
        // upload reach the refund body. A deleted image leaves it empty until the images left are
        // uploaded again.
        mImageList.clear()
        // The `!!` throws if the response has no info list.
        val info = result.info!!
        for (i in 0 until info.size) {
            // Entries without a fileId are skipped, so mImageList can be shorter than the number
            // of pictures sent.
            val fileId = info[i].fileId
            if (fileId != null) {
                mImageList.add(fileId)
            }
        }
    }

    /**
     * Every selected picture is sent again on each call, not just newly added ones.
     */
    override fun uploadImageBody(): Array<MultipartBody.Part> {
        val list = ArrayList<MultipartBody.Part>()
        for (i in 0 until mUploadImagePathList.size) {
            val compressPath = mUploadImagePathList[i].compressPath
            val file = File(compressPath)
            val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            // Part names are numbered by list position: three pictures give file0, file1 and
            // file2, each under its compressed file name.
            val body = MultipartBody.Part.createFormData("file" + i, file.name, requestFile)
            list.add(body)
        }
        return list.toTypedArray()
    }

    private fun subscribeString(): Disposable {
        // The bus is subscribed on the io scheduler and delivered on the main thread, so setting
        // refund_cause's text is done on the UI thread.
        return RxBus.toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event is RefundCauseEvent) {
                    mCause = event.cause
                    mId = event.id
                    refund_cause.text = mCause
                }
            }
    }

    /**
     * The screen closes only on success; applyRefundFailed keeps it open with the entered data.
     */
    override fun applyRefundSuccess(message: String?) {
        if (message != null) {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
        finish()
    }

    override fun getUserId_2(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    /**
     * Reads the views and fields at call time, so it must run after isVerify passes; the amount is
     * sent as the trimmed text, not as a number.
     */
    override fun getBody(): RequestBody {
        val body = ApplyRefundBody()
        body.remark = edt_optional.text.toString().trim()
        body.orderNo = mOrderNo
        body.reasonType = mId
        body.refundAmount = edt_refund_money.text.toString().trim()
        body.reason = mCause
        // Holds whatever the last upload returned. After a deletion it is empty until the
        // re-upload of the remaining pictures succeeds.
        body.images = mImageList
        if (isCheck) {
            body.isBlack = 0
        } else {
            body.isBlack = 1
        }
        // Gson serializes the body's fields under their property names, and the request is sent as
        // UTF-8 JSON.
        val json = Gson().toJson(body)
        val contentType = "application/json;charset=utf-8".toMediaTypeOrNull()
        return json.toRequestBody(contentType)
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the RxBus subscription is held in this composite.
        mCompositeDisposable.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns a different result code and leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> if (data != null) {
                    val list = PictureSelector.obtainMultipleResult(data)
                    // New picks are appended, then the whole list is uploaded, so the response's
                    // ids replace mImageList for all pictures.
                    mUploadImagePathList.addAll(list)
                    mUploadImageAdapter.notifyDataSetChanged()
                    mCommonUploadArrayImagePresenter.uploadImage(uploadImageBody())
                }
            }
        }
    }

    /**
     * On failure mImageList keeps its previous contents, which may not match the pictures now
     * shown.
     */
    override fun uploadImageFailed(message: String?) {
        if (message != null) {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun applyRefundFailed(message: String?) {
        if (message != null) {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
