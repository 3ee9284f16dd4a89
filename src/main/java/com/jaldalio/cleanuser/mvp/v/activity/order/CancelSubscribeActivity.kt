/*
 * Shows an order's image, cleaning type and duration from intent extras and lets the user choose a
 * cancellation reason and submit it. The reason arrives as a CancelSubscribeCauseEvent on RxBus,
 * which fills mId, mCause and the cause label. Confirm checks that label, then passes getOrderNo()
 * and getBody() to the presenter. The presenter reports back through showLoading/hideLoading and
 * cancelReservationSuccess/Failed. On success a dialog stays up for two seconds before the screen
 * closes.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.body.CommonBody
import com.jaldalio.cleanuser.event.CancelSubscribeCauseEvent
import com.jaldalio.cleanuser.mvp.p.activity.order.CancelReservationActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.CancelReservationActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.view.order.CancelReservationActivityView
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.CancelSubscribeCausePopupWindow
import com.jaldalio.cleanuser.view.dialog.CommonSuccessDialog
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_cancel_subscribe.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class CancelSubscribeActivity : BaseActivity(), CancelReservationActivityView {

    /**
     * Holds only the RxBus subscription; onDestroy clears it.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private var mOrderNo: String? = null
    private lateinit var mCancelReservationActivityPresenter: CancelReservationActivityPresenter
    /**
     * Set only by a bus event and sent as the reason in getBody; stays null until an event
     * arrives.
     */
    private var mCause: String? = null
    /**
     * Sent as reasonType; stays 0 until the first CancelSubscribeCauseEvent.
     */
    private var mId: Int = 0
    private var mImageUrl: String? = null
    private var mCleanType: String? = null
    private var mDuration: String? = null
    /**
     * Only the value "home" makes gotoMainActivity start MainActivity before finishing.
     */
    private var mStatus: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_subscribe)
        initView()
        initClick()
    }

    private fun initView() {
        mOrderNo = intent.getStringExtra("orderNo")
        mImageUrl = intent.getStringExtra("imageUrl")
        mCleanType = intent.getStringExtra("cleanType")
        mDuration = intent.getStringExtra("duration")
        mStatus = intent.getStringExtra("status")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        Glide.with(this).load(mImageUrl).into(order_image)
        clean_type.text = mCleanType
        clean_time.text = mDuration

        // The presenter is created here, before initClick wires confirm, so the lateinit field is
        // set before any click can reach it.
        mCompositeDisposable.add(subscribeString())
        mCancelReservationActivityPresenter = CancelReservationActivityPresenterImpl(this)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe { onBackPressed() }
        RxView.clicks(contact_service).subscribe { }
        RxView.clicks(field_cancel_cause).subscribe { showPopup() }
        RxView.clicks(confirm).subscribe {
            // Submits only when the trimmed label is non-empty and differs from its fixed prompt
            // string; otherwise a toast asks the user to choose a reason.
            if (cancel_cause.text.toString().trim().isNotEmpty() && cancel_cause.text.toString()
                    .trim() != "请选择"
            ) {
                if (cancel_cause.text.toString().isNotBlank())
                    mCancelReservationActivityPresenter.cancelReservation(
                        getOrderNo(),
                        getBody()
                    )
            } else Toast.makeText(this, "请选择取消原因", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPopup() {
        val cancelSubscribeCausePopupWindow = CancelSubscribeCausePopupWindow(this)
        cancelSubscribeCausePopupWindow.animationStyle = R.style.PopupAnimation
        cancelSubscribeCausePopupWindow.showAtLocation(
            window.decorView,
            Gravity.BOTTOM,
            0,
            0
        )
    }

    /**
     * Every bus event is received and the others are ignored; observing on the main thread lets
     * the handler write to cancel_cause.
     */
    private fun subscribeString() =
        RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is CancelSubscribeCauseEvent) {
                    mId = it.id
                    mCause = it.cause
                    // An empty cause still updates mId but leaves the label as it was, so, for
                    // example, id 3 with cause "" sends reasonType 3 while the label keeps its old
                    // text.
                    if (!mCause.isNullOrEmpty()) cancel_cause.text = mCause
                }
            }

    private fun gotoMainActivity() {
        if (mStatus == "home") {
            val intent = Intent(this, MainActivity::class.java)
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // removed.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        finish()
    }

    private fun showSuccessDialog(title: String, message: String) {
        val commonSuccessDialog = CommonSuccessDialog(this, R.style.Dialog, title, message)
        commonSuccessDialog.show()
        // Timer fires on a background thread, hence runOnUiThread; it runs once after 2000 ms,
        // then cancels itself before closing the screen.
        val timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() = runOnUiThread {
                commonSuccessDialog?.apply {
                    dismiss()
                }
                timer.cancel()
                gotoMainActivity()
            }
        }
        timer.schedule(timerTask, 2000)
    }

    override fun cancelReservationSuccess(message: String?) {
        showSuccessDialog("取消预约提示", "取消预约成功")
    }

    override fun cancelReservationFailed(message: String?) {
        if (message != null)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The string template turns a missing extra into the text "null".
     */
    override fun getOrderNo(): String = "$mOrderNo"

    /**
     * Gson serializes the whole CommonBody and, by default, omits null fields, so a null mCause
     * sends no reason key.
     */
    override fun getBody(): RequestBody {
        val cancelSubscribeBody = CommonBody()
        cancelSubscribeBody.reason = mCause
        cancelSubscribeBody.reasonType = mId
        val gson = Gson()
        val strEntity = gson.toJson(cancelSubscribeBody)
        val mediaType = "application/json;charset=utf-8".toMediaTypeOrNull()
        return strEntity.toRequestBody(mediaType)
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the bus subscription stops later events from writing to this destroyed
        // activity's views.
        mCompositeDisposable.clear()
    }
}
