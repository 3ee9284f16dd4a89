/*
 * Shows one cleaner's profile, service types and latest review, and lets a logged-in user add or
 * remove the cleaner as a favorite, book them, or open the full review list. initView binds three
 * RecyclerViews to the activity's own mutable lists, then asks the presenter for detail using the
 * intent's cleaner id, the stored user id and the stored coordinates. The presenter reports back
 * through the view callbacks. getCleanerDetailSuccess refills the lists in place and keeps the
 * avatar, name and summary text for the booking screen. Favorite and unfavorite success both
 * request detail again, so the favorite state always comes from the server.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanerDetailBean1
import com.jaldalio.cleanuser.mvp.p.activity.me.CleanerDetailActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.CleanerDetailActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.order.CleanCommentActivity
import com.jaldalio.cleanuser.mvp.v.adapter.CleanTypeAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.CommentImageAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.CommentTypeAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.CleanerDetailActivityView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.utils.StringUtils
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper
import com.jaldalio.cleanuser.view.ImageRatingView
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_cleaner_detail.*

class CleanerDetailActivity : BaseActivity(), CleanerDetailActivityView {
    // These are assigned only in initView, so no code may use them before onCreate has called it.
    private lateinit var mCleanTypeAdapter: CleanTypeAdapter
    private lateinit var mCleanerDetailActivityPresenter: CleanerDetailActivityPresenter
    private lateinit var mCommentTypeAdapter: CommentTypeAdapter
    private lateinit var mCommentImageAdapter: CommentImageAdapter

    // This comes from the "cleanerId" extra, is returned by getCleanerId for every presenter call,
    // and is forwarded as "cleanId" to the booking and review screens.
    private var mCleanerId: String = ""
    // Holds the server's favorite flag from the last detail response and decides whether a click
    // on collect cancels or adds the favorite.
    private var isCollect: Boolean = false

    // The adapters receive these list instances once in initView; later code only clears and
    // refills them, so notifyDataSetChanged is enough to redraw.
    private val mCleanTypeList = mutableListOf<String>()
    private val mCommentList = mutableListOf<Int>()
    private val mImageUrlList = mutableListOf<String>()
    // These stay empty strings until the first detail response arrives, and are passed as extras
    // when booking.
    private var mCleanerPhotoUrl: String = ""
    private var mCleanerName: String = ""
    private var mCleanerDes: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_detail)
        // Guests cannot manage favorites, so only the favorite button is hidden; the other
        // controls stay visible.
        if (!AppUtils.isLogin()) {
            collect.visibility = View.GONE
        }
        initView()
        // The click handlers call the presenter, which initView creates first.
        initClick()
    }

    private fun initView() {
        mCleanerId = intent.getStringExtra("cleanerId")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        // Service types use a three-column grid, review tags use four columns, and review images
        // scroll horizontally.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        mCleanTypeAdapter = CleanTypeAdapter()
        recyclerView.adapter = mCleanTypeAdapter
        mCleanTypeAdapter.setNewData(mCleanTypeList)

        commentRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mCommentTypeAdapter = CommentTypeAdapter()
        commentRecyclerView.adapter = mCommentTypeAdapter
        mCommentTypeAdapter.setNewData(mCommentList)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        commentImageRecyclerView.layoutManager = linearLayoutManager
        mCommentImageAdapter = CommentImageAdapter()
        commentImageRecyclerView.adapter = mCommentImageAdapter
        mCommentImageAdapter.setNewData(mImageUrlList)
        // The detail request fires as soon as the presenter exists, before any click handler is
        // wired.
        mCleanerDetailActivityPresenter = CleanerDetailActivityPresenterImpl(this)
        mCleanerDetailActivityPresenter.getCleanerDetail(
            getCleanerId(),
            getUserId_2(),
            getLongitude(),
            getLatitude()
        )
    }

    private fun initClick() {
        RxView.clicks(back).subscribe { onBackPressed() }
        // A click only sends the request. isCollect and the button label change later, when the
        // success callback reloads detail.
        RxView.clicks(collect).subscribe {
            if (isCollect) {
                mCleanerDetailActivityPresenter.cancelCollectCleaner(getUserId_2(), getCleanerId())
            } else {
                mCleanerDetailActivityPresenter.collectCleaner(getUserId_2(), getCleanerId())
            }
        }
        // Booking sends whatever has loaded so far; a tap before the detail response passes empty
        // url, name and des extras.
        RxView.clicks(immediately_subscribe).subscribe {
            startActivity(
                Intent(
                    this,
                    SelectServiceProjectActivity::class.java
                ).putExtra("cleanId", mCleanerId)
                    .putExtra("url", mCleanerPhotoUrl)
                    .putExtra("name", mCleanerName)
                    .putExtra("des", mCleanerDes)
            )
        }
        RxView.clicks(view_comment).subscribe {
            startActivity(
                Intent(
                    this,
                    CleanCommentActivity::class.java
                ).putExtra("cleanId", mCleanerId)
            )
        }
    }

    override fun getCleanerDetailSuccess(result: BaseModel<CleanerDetailBean1>) {
        // When info is null, no view or field changes.
        result.info?.let {
            distance.text = it.distance
            order_receiving_count.text = "已接单" + it.orderCount
            // The flag and the button label are both taken from isIsFavorite, so they always agree
            // after a response.
            isCollect = it.isIsFavorite
            collect.text = if (it.isIsFavorite) "已收藏" else "+收藏"
            // For example, orderCount 12, ratingNumber 5 and rate "98%" give "已接单12  评价5  好评98%",
            // which is sent as "des" when booking.
            mCleanerDes = "已接单" + it.orderCount + "  评价" + it.ratingNumber + "  好评" + it.rate
            comment_total.text = "" + it.ratingNumber
            good_reputation.text = it.rate
            // The list is cleared even when cleanTypes is null, so a response without types
            // empties the grid.
            mCleanTypeList.clear()
            if (it.cleanTypes != null) {
                mCleanTypeList.addAll(it.cleanTypes)
            }
            mCleanTypeAdapter.notifyDataSetChanged()
            // Inside this block, it refers to the cleaner and no longer to info.
            it.cleaner?.let {
                Glide.with(this).load(it.avatarUrl).into(cleaner_image)
                clean_name.text = it.name
                mCleanerPhotoUrl = it.avatarUrl
                mCleanerName = it.name

            }
            // a comment with id 0 means the cleaner has no comment yet
            if (it.comment == null || it.comment?.id == 0) {
                field_comment_info.visibility = View.GONE
            } else {
                field_comment_info.visibility = View.VISIBLE
                GlideHelper.loadImage(it.comment?.avatar, cleanPhoto)
                createDate.text = it.comment?.dateCreatedStr
                comment.text = it.comment?.content
                // The rating is shown read-only and snaps to whole stars.
                ratingBar.isClickable = false
                ratingBar.setStepSize(ImageRatingView.StepSize.Full)
                ratingBar.setStar((it.comment?.starCount!!))
                // Anonymous reviews show "***" in place of the reviewer's nickname.
                if (it.comment!!.isIsAnonymous) {
                    cleanName.text = "***"
                } else {
                    cleanName.text = it.comment!!.nickName
                }
                // Tags and images are reset only in this branch; when the review block is hidden,
                // both lists keep their previous contents.
                mCommentList.clear()
                if (it.comment!!.commentTypes != null) {
                    mCommentList.addAll(it.comment!!.commentTypes)
                }
                mCommentTypeAdapter.notifyDataSetChanged()
                mImageUrlList.clear()
                if (it.comment!!.commentImages != null) {
                    mImageUrlList.addAll(it.comment!!.commentImages)
                }
                mCommentImageAdapter.notifyDataSetChanged()
            }
        }
    }

    // After a successful favorite the message is toasted if present, and detail is fetched again
    // to refresh isCollect and the label.
    override fun collectCleanerSuccess(message: String?) {
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        mCleanerDetailActivityPresenter.getCleanerDetail(
            getCleanerId(),
            getUserId_2(),
            getLongitude(),
            getLatitude()
        )
    }

    // This mirrors collectCleanerSuccess, so the reload brings back the cleared favorite flag.
    override fun cancelCollectCleanerSuccess(message: String?) {
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        mCleanerDetailActivityPresenter.getCleanerDetail(
            getCleanerId(),
            getUserId_2(),
            getLongitude(),
            getLatitude()
        )
    }

    // When no user id is stored, as for a guest, "0" is sent, so the presenter never receives an
    // empty id.
    override fun getUserId_2(): String {
        return if (StringUtils.isEmpty(PreferencesUtils.getString("user_id", ""))) {
            "0"
        } else {
            PreferencesUtils.getString("user_id", "")
        }
    }

    override fun getCleanerId(): String {
        return mCleanerId
    }

    // The stored text is parsed as a Double, and a blank value falls back to 0.0; getLatitude
    // follows the same rule.
    override fun getLongitude(): Double {
        val longitude = PreferencesUtils.getString("longitude")
        return if (longitude.isNotBlank()) {
            longitude.toDouble()
        } else {
            0.0
        }
    }

    override fun getLatitude(): Double {
        val latitude = PreferencesUtils.getString("latitude")
        return if (latitude.isNotBlank()) {
            latitude.toDouble()
        } else {
            0.0
        }
    }

    // The presenter toggles this overlay around its requests.
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    // A failure only shows the message; isCollect is unchanged, so the next click repeats the same
    // action.
    override fun collectCleanerFailed(message: String?) {
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun cancelCollectCleanerFailed(message: String?) {
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    // When loading fails, the views and lists keep whatever they last showed.
    override fun getCleanerDetailFailed(message: String?) {
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
