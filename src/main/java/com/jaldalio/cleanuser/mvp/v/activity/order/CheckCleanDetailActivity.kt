/*
 * Shows the result of a finished cleaning for one order: the cleaner's photo, name and completion
 * date, an optional video with a thumbnail of its first frame, and a horizontal strip of photos.
 * The order number comes from the launching intent and is handed to the presenter, which reports
 * back through getCheckCleanDetailSuccess or getCheckCleanDetailFailed. The success callback fills
 * the views, stores the video URL and refills mImageUrlList. The click handlers later read that
 * URL and list to open PreviewVideoActivity or CheckImageActivity.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CheckCleanDetailBean
import com.jaldalio.cleanuser.mvp.p.activity.order.CheckCleanDetailActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.CheckCleanDetailActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.CommentImageAdapter
import com.jaldalio.cleanuser.mvp.v.view.order.CheckCleanDetailActivityView
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_check_clean_detail.*

import java.security.MessageDigest

class CheckCleanDetailActivity:
    BaseActivity(),
    CheckCleanDetailActivityView {

    /**
     * Stays empty until a successful load, and the video button ignores clicks while it is empty.
     */
    private var mVideoUrl: String = ""
    private var mOrderNo: String = ""
    /**
     * The adapter receives this instance in initView, and later loads refill it in place. The
     * whole list is also sent to CheckImageActivity when a photo is tapped.
     */
    private var mImageUrlList: ArrayList<String> = ArrayList()
    private lateinit var mCheckCleanDetailActivityPresenter: CheckCleanDetailActivityPresenter
    private lateinit var mCommentImageAdapter:CommentImageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_clean_detail)
        // initView has to run first, because initClick reads the lateinit mCommentImageAdapter
        // that initView assigns.
        initView()
        initClick()
    }

    private fun initView() {
        // The launching intent is expected to carry an "orderNo" string.
        mOrderNo = intent.getStringExtra("orderNo")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
        val linearLayoutManager = LinearLayoutManager(this)
        //设置为横向滑动
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        mCommentImageAdapter = CommentImageAdapter()
        recyclerView.adapter = mCommentImageAdapter
        // The adapter starts with the still-empty list, so the strip shows nothing until details
        // arrive.
        mCommentImageAdapter.setNewData(mImageUrlList)

        mCheckCleanDetailActivityPresenter = CheckCleanDetailActivityPresenterImpl(this)
        mCheckCleanDetailActivityPresenter.getCheckCleanDetail(getOrderNo())
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }

        RxView.clicks(check_video).subscribe {
            if(!StringUtils.isEmpty(mVideoUrl)) {
                val intent = Intent(this, PreviewVideoActivity::class.java)
                intent.putExtra("video_url", mVideoUrl)
                startActivity(intent)
            }
        }

        // Position indexes mImageUrlList, so the viewer opens on the photo that was tapped.
        mCommentImageAdapter.setOnItemClickListener { adapter, view, position ->
            var entity = mCommentImageAdapter.getItem(position)
            if(null != entity) {
                val intent = Intent(this, CheckImageActivity::class.java)
                intent.putStringArrayListExtra("images",mImageUrlList)
                intent.putExtra("position",position)
                startActivity(intent)
            }
        }
    }

    /**
     * A null info leaves every view and field unchanged.
     */
    override fun getCheckCleanDetailSuccess(result: BaseModel<CheckCleanDetailBean>) {
        var checkCleanDetailInfo = result.info
        if(null != checkCleanDetailInfo) {
            mVideoUrl = checkCleanDetailInfo.videoUrl
            Glide.with(this)
                .load(checkCleanDetailInfo.avatar)
                .error(R.mipmap.icon_default_photo)
                .into(clean_photo)
            clean_name.text = checkCleanDetailInfo.name
            create_date.text = checkCleanDetailInfo.dateComplete

            if(!mVideoUrl.isNullOrEmpty()) {
                check_video.visibility = View.VISIBLE
                // A frame time of 1 microsecond takes a frame from the very start of the video.
                loadVideoScreenshot(mVideoUrl,1)
            } else {
                check_video.visibility = View.GONE
            }

            val imagesList = checkCleanDetailInfo.images
            // Clearing first keeps a repeated load from appending duplicates. A null or empty
            // images list leaves the strip empty.
            mImageUrlList.clear()
            if(null != imagesList) {
                if(imagesList.isNotEmpty()) {
                    mImageUrlList.addAll(imagesList)
                }
            }

            // The list object is unchanged and only its contents were replaced, so the adapter has
            // to be told to redraw.
            mCommentImageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Loads one frame of the video at uri as a still image into video_image, using Glide's video
     * frame decoding.
     */
    fun loadVideoScreenshot(uri: String, frameTimeMicros: Long) {
        val requestOptions = RequestOptions.frameOf(frameTimeMicros)
        // OPTION_CLOSEST takes the frame nearest the requested time, not only the nearest key
        // frame.
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
        requestOptions.transform(object : BitmapTransformation() {
            // Returns the decoded frame as it is, without resizing or rotating it.
            override fun transform(
                pool: BitmapPool,
                toTransform: Bitmap,
                outWidth: Int,
                outHeight: Int
            ): Bitmap {
                return toTransform
            }

            // The key bytes are the package name plus a fixed suffix, so every call adds the same
            // bytes to Glide's disk cache key for this transformation.
            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                try {
                    messageDigest.update((this@CheckCleanDetailActivity.packageName.toString() + "RotateTransform").toByteArray(charset("utf-8")))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        Glide.with(this).load(uri).apply(requestOptions).into(video_image)
    }

    override fun getOrderNo(): String = mOrderNo

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    /**
     * A null message shows no toast.
     */
    override fun getCheckCleanDetailFailed(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
