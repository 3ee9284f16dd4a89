/*
 * Shows an order's refund: amount, reason, remark, order number, apply date and any evidence
 * images in a horizontal list. initView reads the extras, sets up the list and asks
 * RefundDetailActivityPresenterImpl for the detail by the user id kept in preferences and the
 * order number. The presenter answers through the view overrides below, which fill the fields or
 * show a toast.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RefundDetailBean
import com.jaldalio.cleanuser.mvp.p.activity.order.RefundDetailActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.RefundDetailActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.CommentImageAdapter
import com.jaldalio.cleanuser.mvp.v.view.order.RefundDetailActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_refund_detail.*

/**
 * 退款详情 of an order. Extras: "orderNo" (required); "imageUrl", "cleanType" and "duration" show
 * the order's head when given (the order list sends them, the order detail doesn't).
 */
class RefundDetailActivity : BaseActivity(), RefundDetailActivityView {

    // Empty when the extra is missing, and the request is still sent with it.
    private var mOrderNo = ""
    // The adapter's own data list: it is given to setNewData, so refilling it and notifying
    // updates the rows.
    private val mImageUrlList = ArrayList<String>()
    private lateinit var mCommentImageAdapter: CommentImageAdapter
    private lateinit var mRefundDetailActivityPresenter: RefundDetailActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_detail)
        initView()
        RxView.clicks(back).subscribe { onBackPressed() }
    }

    private fun initView() {
        mOrderNo = intent.getStringExtra("orderNo") ?: ""
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        val cleanType = intent.getStringExtra("cleanType")
        // cleanType decides whether the order head is shown at all; imageUrl and duration are read
        // only when it is present.
        if (cleanType == null) {
            field_order.visibility = View.GONE
        } else {
            // A missing or failed image falls back to the default order icon.
            Glide.with(this).load(intent.getStringExtra("imageUrl")).error(R.mipmap.icon_default_order).into(order_image)
            clean_type.text = cleanType
            clean_time.text = intent.getStringExtra("duration")
        }

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        mCommentImageAdapter = CommentImageAdapter()
        recyclerView.adapter = mCommentImageAdapter
        mCommentImageAdapter.setNewData(mImageUrlList)

        mRefundDetailActivityPresenter = RefundDetailActivityPresenterImpl(this)
        // Sent at once with the stored user id, or an empty string when none is saved.
        mRefundDetailActivityPresenter.getRefundDetail(getUserId_2(), getOrderNo())
    }

    override fun getRefundDetailSuccess(result: BaseModel<RefundDetailBean>) {
        // With no info in the answer nothing on screen changes.
        val info = result.info ?: return
        // Example: a refundAmount of 25.5 shows as ￥25.5.
        refund_amount.text = "￥${info.refundAmount}"
        refund_reason.text = info.reason
        refund_remark.text = info.remark
        order_no.text = info.orderNo
        apply_date.text = info.dateCreated
        // Cleared first, so a second answer replaces the images rather than adding to them.
        mImageUrlList.clear()
        // Gson leaves Images null when the answer has none.
        info.images?.let { mImageUrlList.addAll(it) }
        // The images block is hidden when the refund has no pictures.
        field_images.visibility = if (mImageUrlList.isEmpty()) View.GONE else View.VISIBLE
        mCommentImageAdapter.notifyDataSetChanged()
    }

    override fun getRefundDetailFailed(message: String?) {
        // A null message shows no toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getOrderNo(): String = mOrderNo

    override fun getUserId_2(): String = PreferencesUtils.getString("user_id", "")

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }
}
