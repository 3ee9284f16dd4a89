/*
 * Shows the detail page of one cleaning product: the product id comes from the launching intent,
 * the presenter is asked for the detail, and getCleanDetailSuccess fills the banner, text fields,
 * service-introduction grid, first comment and publisher block. imageList and isHaveVideo are set
 * in that callback and then read by the banner listeners and getPreviewData, while the videoUrl
 * field is updated as pages scroll and read by the play button. onCreate must set the layout
 * before initView, and initView must store mProductId before the presenter request, because
 * getProductId reads it.
 */
package com.jaldalio.cleanuser.mvp.v.activity.clean

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.jaldalio.cleanuser.AppContextHelper
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanDetailBean
import com.jaldalio.cleanuser.bean.HouseDetailsImageBean
import com.jaldalio.cleanuser.mvp.p.activity.clean.CleanDetailActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.clean.CleanDetailActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.order.ProductCommentActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.WriteOrderActivity
import com.jaldalio.cleanuser.mvp.v.adapter.CommentImageAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.CommentTypeAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.ServiceIntroductionAdapter
import com.jaldalio.cleanuser.mvp.v.view.clean.CleanDetailActivityView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.utils.pictureHelper.PhotoHelper
import com.jaldalio.cleanuser.utils.pictureHelper.Picture
import com.jaldalio.cleanuser.view.ImageRatingView
import com.jaldalio.cleanuser.view.dialog.BookingAdviceDialog
import com.jaldalio.cleanuser.utils.GlideImageLoader
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_clean_detail.*

class CleanDetailActivity : BaseActivity(), CleanDetailActivityView {


    // Part of the CleanDetailActivityView contract; it and showLoading only switch the visibility
    // of the loading view.
    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    // These lists are handed to the adapters once in initView and later cleared and refilled in
    // place, followed by notifyDataSetChanged, so the adapters keep showing these same instances.
    private val mCommonTypeList: MutableList<Int> = ArrayList()
    private val mCommonImageList: MutableList<String> = ArrayList()

    private var mCleanDetailActivityPresenter: CleanDetailActivityPresenter? = null

    private lateinit var serviceIntroductionAdapter: ServiceIntroductionAdapter

    // Uses toString on the nullable id, so a missing extra produces the text "null" rather than
    // null.
    override fun getProductId(): String {
        return mProductId.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because the synthetic view references used in initView and initClick
        // resolve against this layout.
        setContentView(R.layout.activity_clean_detail)
        initView()
        initClick()
    }

    private fun initView() {
        // Set before the presenter call at the end of initView, since getProductId reads this
        // field.
        mProductId = intent.getStringExtra("productId")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        // Comment tags are laid out in a four-column grid.
        commentRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mCommentTypeAdapter = CommentTypeAdapter()
        commentRecyclerView.adapter = mCommentTypeAdapter
        mCommentTypeAdapter?.setNewData(mCommonTypeList)

        // Comment images scroll in a single horizontal row.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        commentImageRecyclerView.layoutManager = layoutManager
        mCommentImageAdapter = CommentImageAdapter()
        commentImageRecyclerView.adapter = mCommentImageAdapter
        mCommentImageAdapter?.setNewData(mCommonImageList)
        service_introduction_rv.layoutManager = GridLayoutManager(this, 2)

        serviceIntroductionAdapter = ServiceIntroductionAdapter()
        service_introduction_rv.adapter = serviceIntroductionAdapter

        // The presenter gets this activity as its view, and the request's result comes back
        // through getCleanDetailSuccess or getCleanDetailFailed.
        mCleanDetailActivityPresenter = CleanDetailActivityPresenterImpl(this)

        mCleanDetailActivityPresenter?.getCleanDetail(getProductId())
    }

    // Holds the URL of the video page that was last scrolled over. The non-video branch hides the
    // play button but leaves this value as it was.
    private var videoUrl: String? = null

    // Built on the first tap of booking_advice and reused on later taps.
    private var dialog: BookingAdviceDialog? = null
    private fun initClick() {
        RxView.clicks(back).subscribe { onBackPressed() }
        RxView.clicks(immediately_subscribe).subscribe {
            // The order form opens only when goLogin returns true, and it receives the same
            // product id plus an empty cleanerId.
            if (AppContextHelper.goLogin(this)) {
                val intent = Intent(this, WriteOrderActivity::class.java)
                intent.putExtra("productId", mProductId)
                intent.putExtra("cleanerId", "")
                startActivity(intent)
            }

        }
        RxView.clicks(field_comment).subscribe {
            val intent = Intent(this, ProductCommentActivity::class.java)
            intent.putExtra("productId", mProductId)
            startActivity(intent)
        }
        RxView.clicks(booking_advice).subscribe {
            if (dialog == null) {
                val list = arrayListOf<String>()
                list.add("")
                list.add("")
                list.add("")
                dialog = BookingAdviceDialog(this, list)
            }
            dialog?.show()
        }
        // onPageScrolled fires repeatedly during a swipe with the page being scrolled from, so the
        // play button follows whether that page is the video entry (type 1).
        clean_image.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (imageList[position].type == 1) {
                    is_Player.visibility = View.VISIBLE
                    videoUrl = imageList[position].image
                } else {
                    is_Player.visibility = View.GONE
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // A tap on the video entry opens the player. A tap on an image opens the previewer, whose
        // list has no video entry, so the index shifts down by one when a video exists. For
        // example, with [video, b1, b2], tapping position 2 previews index 1, which is b2.
        clean_image.setOnBannerListener {
            if (imageList[it].type == 1) {
                CustomWebVideoActivity.startActivity(this, imageList[it].image)
            } else {
                if (isHaveVideo) {
                    PhotoHelper.previewPhoto(this, getPreviewData(), it - 1)
                } else {
                    PhotoHelper.previewPhoto(this, getPreviewData(), it)
                }

            }

        }
        // Plays whichever video URL the scroll listener recorded last.
        RxView.clicks(is_Player).subscribe {
            if (videoUrl != null) {
                CustomWebVideoActivity.startActivity(this, videoUrl!!)
            }

        }
    }

    // Builds one Picture per imageList entry, then drops index 0 when a video exists, because
    // getCleanDetailSuccess always inserts the video first.
    private fun getPreviewData(): List<Picture> {
        val list = ArrayList<Picture>()
        for (x in imageList.indices) {
            val picture = Picture()
            picture.url = imageList[x].image
            list.add(picture)
        }
        if (isHaveVideo) {
            list.removeAt(0)
        }

        return list
    }

    // Assigned only in getCleanDetailSuccess and rebuilt there on every successful load.
    private lateinit var imageList: ArrayList<HouseDetailsImageBean>
    // If info is null, nothing on screen changes.
    override fun getCleanDetailSuccess(result: BaseModel<CleanDetailBean>) {
        val info = result.info
        if (info != null) {
            // The service address comes from stored preferences, not from the response.
            service_address.text = PreferencesUtils.getString("address", "")
            // 轮播图
            imageList = ArrayList()
            val videoUrl = info.videoUrl
            if (videoUrl != null) {
                // The video goes in as the first banner entry with type 1, and every banner image
                // follows with type 0.
                isHaveVideo = true
                imageList.add(HouseDetailsImageBean(1, videoUrl))
                is_Player.visibility = View.VISIBLE
            } else {
                is_Player.visibility = View.GONE
                isHaveVideo = false
            }
            val banners = info.banners
            if (banners != null) {
                for (i in banners.indices) {
                    imageList.add(HouseDetailsImageBean(0, banners[i]))
                }
            }
            // The count includes the video entry, so one video plus three banners shows 4.
            photo_size.text = "全部/" + imageList.size + "张"
            // The banner advances automatically every 3000 ms.
            clean_image.setImages(imageList).setImageLoader(GlideImageLoader())
                .setDelayTime(3000).start()

            service_project.text = info.serviceProject
            service_content.text = info.content
            aging.text = info.aging
            hint.text = info.hint
            clean_type.text = info.title
            price.text = info.priceString
            sold_total.text = "已售${info.count}单"
            condition.text = info.minUnitString
            comment_total.text = info.ratingNumber
            good_reputation.text = info.rate
            //下单须知
            val orderingInfo = info.orderingInfo
            // Notes and tips are each joined into one newline-separated text, and both are left
            // unchanged when orderingInfo is null.
            orderingInfo?.let {
                notes.text = AppUtils.listToString(it.notes, "\n")
                tips.text = AppUtils.listToString(it.tips, "\n")
            }
            //服务介绍
            val images = info.images
            // The introduction grid is hidden when the image list is null or empty.
            if (images != null && images.isNotEmpty()) {
                serviceIntroductionAdapter.setNewData(images)
                service_introduction_rv.visibility = View.VISIBLE
            } else {
                service_introduction_rv.visibility = View.GONE
            }
//评论
            val comments = info.comments
            if (comments != null && comments.isNotEmpty()) {
                field_comment.visibility = View.VISIBLE
                // Only the first comment is shown here. Tapping field_comment opens
                // ProductCommentActivity for the rest.
                val comment = comments[0]
                if (comment != null) {
                    Glide.with(this@CleanDetailActivity).load(comment.avatar)
                        .error(R.mipmap.icon_default_photo).into(cleanPhoto)
                    if (comment.isAnonymous) {
                        // Anonymous comments show a masked name instead of comment.name.
                        cleanName.text = "***"
                    } else {
                        cleanName.text = comment.name
                    }
                    createDate.text = comment.dateCreated
                    this.comment.text = comment.content
                    // The rating bar is display-only and shows whole stars from starCount.
                    ratingBar.isClickable = false
                    ratingBar.stepSize = ImageRatingView.StepSize.Full
                    ratingBar.star = comment.starCount
                    val commentTypes = comment.commentTypes
                    // The list is cleared first so that a reload does not keep tags from the
                    // previous comment, even when the new comment has none.
                    mCommonTypeList.clear()
                    if (commentTypes != null) {
                        if (commentTypes.isNotEmpty()) {
                            mCommonTypeList.addAll(commentTypes)
                        }
                    }
                    mCommentTypeAdapter?.notifyDataSetChanged()
                    val commentImages = comment.commentImages
                    mCommonImageList.clear()
                    if (commentImages != null) {
                        mCommonImageList.addAll(commentImages)
                    }
                    mCommentImageAdapter?.notifyDataSetChanged()

                }
            } else {
                field_comment.visibility = View.GONE
            }
//发布人
            val publisher = info.publisher
            // The publisher block appears only when the response includes a publisher.
            if (publisher != null) {
                contact.text = "联系人：" + publisher.name
                phone.text = "联系电话：" + publisher.mobile
                publisher_information.visibility = View.VISIBLE
            } else {
                publisher_information.visibility = View.GONE
            }
        }
    }

    // A null message shows no toast, and the failure leaves the screen unchanged.
    override fun getCleanDetailFailed(message: String?) {
        if (message != null) {
            val toast: Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }


    private var mProductId: String? = null

    private var mCommentTypeAdapter: CommentTypeAdapter? = null
    private var mCommentImageAdapter: CommentImageAdapter? = null
    // Set on each successful load and read by the banner click handler and getPreviewData to
    // offset image indices past the video entry.
    private var isHaveVideo: Boolean = false


    // Other screens launch the page through this method, which supplies the productId extra that
    // initView reads.
    companion object {
        fun startActivity(context: Context, productId: String) {
            val intent = Intent(context, CleanDetailActivity::class.java)
            intent.putExtra("productId", productId)
            context.startActivity(intent)
        }
    }


}
