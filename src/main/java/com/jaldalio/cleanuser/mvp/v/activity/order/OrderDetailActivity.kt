/*
 * Shows the detail of one order, fills the screen from the server and offers a row of action
 * buttons for the order's current state. The order number comes from the launch intent. onResume
 * asks OrderDetailActivityPresenter to load the order, and getOrderDetailSuccess renders the
 * result, caches some fields and rebuilds the buttons from the sub-status. A button tap dispatches
 * on its status code. It either opens another screen with the cached fields or calls the common or
 * confirm presenter, whose results return through the callbacks below. initView must run before
 * initClick, because initClick uses properties that initView creates.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.AppContextHelper
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderButtonBean
import com.jaldalio.cleanuser.bean.OrderDetail
import com.jaldalio.cleanuser.bean.RenewOrderBean
import com.jaldalio.cleanuser.event.DeleteOrderEvent
import com.jaldalio.cleanuser.mvp.p.activity.order.CommonOrderPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.CommonOrderPresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.order.ConfirmOrderPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.ConfirmOrderPresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.order.OrderDetailActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.OrderDetailActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.OrderButtonAdapter
import com.jaldalio.cleanuser.mvp.v.view.order.CommonOrderView
import com.jaldalio.cleanuser.mvp.v.view.order.ConfirmOrderView
import com.jaldalio.cleanuser.mvp.v.view.order.OrderDetailActivityView
import com.jaldalio.cleanuser.utils.ButtonUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_order_detail.*

class OrderDetailActivity : BaseActivity(),OrderDetailActivityView, CommonOrderView,ConfirmOrderView{

    // Created in initView and bound to mOrderButtonList. getOrderDetailSuccess refills that list
    // in place rather than replacing it, then notifies this adapter.
    private lateinit var mOrderButtonAdapter: OrderButtonAdapter
    private val mOrderButtonList = ArrayList<OrderButtonBean>()
    // Read from the "orderNo" intent extra. It is sent with every presenter request and forwarded
    // to every screen opened from here.
    private var mOrderNo = ""
    // Stays 0 until a response carries cleanTypeInfo. Only the values 1 and 4 reveal the check
    // image/video entry for sub-statuses 45, 50 and 80.
    private var mProductType = 0
    // Built as cleanTypeString, a space, then numberString. For example "Standard" and "3h" give
    // "Standard 3h". It is passed to the cancel and refund screens.
    private var mDuration = ""
    private var mImageUrl = ""
    // Taken from chargeInfo.realCharge through toFloat and sent as the float extra "charge" to
    // ApplyRefundActivity.
    private var mCharge = 0.0f
    private var mCleanType = ""
    // Forwarded to the refund screen only. The contact button dials a fixed number instead.
    private var mServicePhone = ""
    private var mServiceProject = ""
    private var mCleanerAvatarUrl = ""
    private var mCleanerName = ""
    // Set when chargeInfo.isHasExtraMoney is 1. Button status 6 then shows a toast instead of
    // opening PriceSpreadActivity.
    private var IsHasCompensate = false
    // Nullable and called with ?., so a call made before initView is skipped rather than crashing.
    private var mCommonOrderPresenter:CommonOrderPresenter? = null
    private var mOrderDetailActivityPresenter:OrderDetailActivityPresenter?  = null
    // lateinit, so it must be created in initView before any button tap reaches it.
    private lateinit var mConfirmOrderPresenter:ConfirmOrderPresenter
    // Built in initView and used by the contact_service click to request CALL_PHONE.
    private lateinit var mRxPermissions:RxPermissions

    // The layout must be set before initView looks up views. Loading is left to onResume so the
    // order is also refetched each time the user comes back.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        initView()
        initClick()
    }

    private fun initView(){
        // Callers must put an "orderNo" string extra. Without it, !! throws and the screen fails
        // to open.
        mOrderNo = intent.getStringExtra("orderNo")!!
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
        mRxPermissions = RxPermissions(this)
        val linearLayoutManager = LinearLayoutManager(this)
        // The action buttons scroll as a single horizontal row.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        mOrderButtonAdapter = OrderButtonAdapter()
        recyclerView.adapter = mOrderButtonAdapter
        // The list is still empty here, so no buttons show until the first successful load.
        mOrderButtonAdapter.setNewData(mOrderButtonList)
        // Each presenter gets this activity as its view, so results come back through the success
        // and failed callbacks below.
        mCommonOrderPresenter = CommonOrderPresenterImpl(this)
        mOrderDetailActivityPresenter = OrderDetailActivityPresenterImpl(this)
        mConfirmOrderPresenter = ConfirmOrderPresenterImpl(this)
    }

    private fun initClick(){
        RxView.clicks(back).subscribe{
            onBackPressed()
        }
        RxView.clicks(tail_after_order).subscribe{
            val intent = Intent(this,TailAfterOrderActivity::class.java)
            intent.putExtra("orderNo",mOrderNo)
            startActivity(intent)
        }
        RxView.clicks(field_check_image_video).subscribe{
            val intent = Intent(this,CheckCleanDetailActivity::class.java)
            intent.putExtra("orderNo",mOrderNo)
            startActivity(intent)
        }
        // Copies the order number as plain text, with the label "Label", and confirms with a
        // toast.
        RxView.clicks(copy_order_number).subscribe {
            val cm: ClipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("Label", mOrderNo))

            val toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT)
            toast.show()
        }
        // ensure requests CALL_PHONE on each tap and emits true only if it is granted. ACTION_CALL
        // places the call directly and needs that permission. On denial nothing happens.
        RxView.clicks(contact_service).compose(mRxPermissions.ensure(Manifest.permission.CALL_PHONE)).subscribe{
            if (it){
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-555-0100"))
                startActivity(intent)
            }
        }
        // The status codes come from ButtonUtils.setButtonView for the current sub-status. Codes
        // 2, 3, 7 and 10 go through presenters, and the others open screens. A code not listed, or
        // a null item, does nothing.
        mOrderButtonAdapter.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val orderButtonBean:OrderButtonBean? = mOrderButtonAdapter.getItem(position)
                if (orderButtonBean!=null) when (orderButtonBean.status) {
                    1 -> {
                        // Passes the cached fields and an empty "status". Before the first load
                        // these are still their defaults.
                        val intent = Intent(AppContextHelper.mContext,CancelSubscribeActivity::class.java)
                        intent.putExtra("orderNo", mOrderNo)
                        intent.putExtra("imageUrl", mImageUrl)
                        intent.putExtra("cleanType", mCleanType)
                        intent.putExtra("duration", mDuration)
                        intent.putExtra("status", "")
                        startActivity(intent)
                    }
                    2 -> {
                        // The result arrives in deleteOrderSuccess or deleteOrderFailed.
                        mCommonOrderPresenter?.deleteOrder(getOrderNo())
                    }
                    3 -> {
                        // On success renewOrderSuccess opens the order form with the returned
                        // product id.
                        mCommonOrderPresenter?.renewOrder(getOrderNo())
                    }
                    4 -> {
                        val intent = Intent(AppContextHelper.mContext,RefundDetailActivity::class.java)
                        intent.putExtra("orderNo",mOrderNo)
                        startActivity(intent)
                    }
                    5 -> {
                        val intent = Intent(AppContextHelper.mContext,ApplyRefundActivity::class.java)
                        intent.putExtra("orderNo", mOrderNo)
                        intent.putExtra("imageUrl", mImageUrl)
                        intent.putExtra("cleanType", mCleanType)
                        intent.putExtra("duration", mDuration)
                        intent.putExtra("charge", mCharge)
                        intent.putExtra("servicePhone", mServicePhone)
                        startActivity(intent)
                    }
                    // Compensation already recorded by the last load blocks a second
                    // price-difference request.
                    6 -> {
                        if (IsHasCompensate){
                            Toast.makeText(AppContextHelper.mContext,"您已操作过补差价,不能再次操作",Toast.LENGTH_SHORT).show()
                        }else{
                            val intent = Intent(AppContextHelper.mContext,PriceSpreadActivity::class.java)
                            intent.putExtra("orderNo",mOrderNo)
                            startActivity(intent)
                        }

                    }
                    7 -> {
                        // Codes 7 and 10 both confirm the order. confirmOrderSuccess then reloads
                        // the detail so the new status and buttons appear.
                        mConfirmOrderPresenter.confirmOrder(getOrderNo())
                    }
                    8 -> {
                        val intent = Intent(AppContextHelper.mContext,CommentActivity::class.java)
                        intent.putExtra("orderNo",mOrderNo)
                        intent.putExtra("cleaner_name",mCleanerName)
                        // TextUtils.isEmpty is true for both null and "", so the comment screen
                        // always receives a non-null string.
                        if (TextUtils.isEmpty(mCleanerAvatarUrl)){
                            intent.putExtra("cleaner_photo","")
                        }else{
                            intent.putExtra("cleaner_photo",mCleanerAvatarUrl)
                        }
                        // The service name gets a fixed label prefix. For example, serviceName
                        // "Kitchen" becomes "保洁项目-Kitchen".
                        intent.putExtra("cleaner_service_project","保洁项目-$mServiceProject")
                        startActivity(intent)
                    }
                    9 -> {
                        // Unlike the other branches, this one starts from the activity itself and
                        // marks the payment source with status "order".
                        val intent = Intent(this@OrderDetailActivity,OrderPaymentActivity::class.java)
                        intent.putExtra("orderNo",mOrderNo)
                        intent.putExtra("status","order")
                        startActivity(intent)
                    }
                    10 -> {
                        mConfirmOrderPresenter.confirmOrder(getOrderNo())
                    }
                }
            }
        })
    }

    // Runs after every load, on each resume and after a confirm. Each section is updated only when
    // its part of the response is non-null, so a missing part leaves the previous values on
    // screen.
    override fun getOrderDetailSuccess(result: BaseModel<OrderDetail>) {
        if (result.info != null) {
            // The result view is hidden on every refresh and shown again only for sub-statuses 45,
            // 50 and 80 when the product type is 1 or 4, so a stale view never survives a status
            // change. The hint view has no text and stays hidden.
            field_check_image_video.visibility = View.GONE
            title_hint_text.visibility = View.GONE
            if (result.info!!.cleanTypeInfo != null) {
                // Must run before the status switch below, because the 45/50/80 branches read
                // mProductType from this same response.
                mDuration = result.info!!.cleanTypeInfo!!.cleanTypeString + " " + result.info!!.cleanTypeInfo!!.numberString
                effort.text = result.info!!.cleanTypeInfo!!.numberString
                mProductType = result.info!!.cleanTypeInfo!!.productType
                mImageUrl = result.info!!.cleanTypeInfo!!.imageUrl
                mCleanType = result.info!!.cleanTypeInfo!!.title
            }
            if (result.info!!.orderInfo != null) {
                // Maps the sub-status to a title and the cleaner-section visibility. An unlisted
                // sub-status leaves both as they were. The cleanerInfo check further down can
                // still hide the cleaner section afterwards.
                when (result.info!!.orderInfo!!.subStatus){
                    10 -> {
                        order_title.text = "预约中"
                        field_clean_info.visibility = View.GONE
                    }
                    21,22,23,24,25,26,27 -> {
                        order_title.text = "已失效"
                        field_clean_info.visibility = View.VISIBLE
                    }
                    41,44 -> {
                        order_title.text = "进行中(已支付)"
                        field_clean_info.visibility = View.VISIBLE
                    }
                    42 -> {
                        order_title.text = "进行中(前往中)"
                        field_clean_info.visibility = View.VISIBLE
                    }
                    43 -> {
                        order_title.text = "进行中(保洁中)"
                        field_clean_info.visibility = View.VISIBLE
                    }
                    45 -> {
                        order_title.text = "进行中(已结束)"
                        field_clean_info.visibility = View.VISIBLE
                        if (mProductType == 1 || mProductType == 4)
                            field_check_image_video.visibility = View.VISIBLE
                        else
                            field_check_image_video.visibility = View.GONE
                    }
                    50 -> {
                        order_title.text = "待评价"
                        field_clean_info.visibility = View.VISIBLE
                        if (mProductType == 1 || mProductType == 4)
                            field_check_image_video.visibility = View.VISIBLE
                        else
                            field_check_image_video.visibility = View.GONE
                    }
                    80 -> {
                        order_title.text = "已完成"
                        field_clean_info.visibility = View.VISIBLE
                        if (mProductType == 1 || mProductType == 4)
                            field_check_image_video.visibility = View.VISIBLE
                        else
                            field_check_image_video.visibility = View.GONE
                    }
                    90 -> {
                        order_title.text = "待支付"
                        field_clean_info.visibility = View.VISIBLE
                    }
                }
                mOrderButtonList.clear()
                // The buttons depend only on the sub-status, not on any other field of the
                // response.
                mOrderButtonList.addAll(ButtonUtils.setButtonView(result.info!!.orderInfo!!.subStatus))
                mOrderButtonAdapter.notifyDataSetChanged()
            }
            if (result.info!!.statusInfo!=null){
                order_status.text = result.info!!.statusInfo!!.description
                createDate.text = result.info!!.statusInfo!!.dateStr
            }
            if (result.info!!.serviceInfo!=null){
                service_date.text = result.info!!.serviceInfo!!.serviceStartDateStr
                service_project.text = result.info!!.serviceInfo!!.serviceName
                mServicePhone = result.info!!.serviceInfo!!.servicePhone
                mServiceProject = result.info!!.serviceInfo!!.serviceName

            }
            if (result.info!!.chargeInfo!=null){
                cost.text = result.info!!.chargeInfo!!.orderPrice
                // Discounts are shown with a leading minus. For example, couponValue "10" is shown
                // as "-10".
                discount_price.text = "-" + result.info!!.chargeInfo!!.couponValue
                member_card_discounts_price.text = "-" + result.info!!.chargeInfo!!.vipDiscount
                total_price_value.text = result.info!!.chargeInfo!!.amount
                mCharge = result.info!!.chargeInfo!!.realCharge.toFloat()
                // A flag of 1 reveals the difference panel and marks compensation as done for
                // button 6.
                if (result.info!!.chargeInfo!!.isHasExtraMoney == 1){
                    IsHasCompensate = true
                    difference.visibility = View.VISIBLE
                    make_up_the_difference.text = result.info!!.chargeInfo!!.extraCharge
                    member_card_discounts_price_difference.text = "-" + result.info!!.chargeInfo!!.extraDiscountValue
                    total_price_value_difference.text = result.info!!.chargeInfo!!.extraRealCharge

                }

            }
            if (result.info!!.cleanerInfo!=null){
                // Uses the default photo if the avatar fails to load.
                Glide.with(this)
                    .load(result.info!!.cleanerInfo!!.avartarUrl)
                    .error(R.mipmap.icon_default_photo)
                    .into(cleanPhoto)
                clean_name.text = result.info!!.cleanerInfo!!.name
                clean_info.text = result.info!!.cleanerInfo!!.description
                mCleanerAvatarUrl = result.info!!.cleanerInfo!!.avartarUrl
                mCleanerName = result.info!!.cleanerInfo!!.name
            }else{
                // Without cleaner info the section is hidden, whatever the status switch set
                // above.
                field_clean_info.visibility = View.GONE
            }
            if (result.info!!.orderInfo != null) {
                // Each value is shown after a fixed label followed by spaces.
                order_number.text = "订单编号    " + result.info!!.orderInfo!!.orderNo
                createOrderDate.text = "下单时间    " + result.info!!.orderInfo!!.dateCreatedStr
                contacts.text = "联系人    " + result.info!!.orderInfo!!.userName
                contact_number.text = "联系电话    " + result.info!!.orderInfo!!.phone
                house_address.text = "房间地址    " + result.info!!.orderInfo!!.address
            }

        }
    }

    // A null info does nothing. Otherwise the order form opens with the returned productId and an
    // empty cleanerId.
    override fun renewOrderSuccess(result: BaseModel<RenewOrderBean>) {
        if (result.info!=null){
            val intent = Intent(this,WriteOrderActivity::class.java)
            intent.putExtra("productId",result.info!!.productId)
            intent.putExtra("cleanerId","")
            startActivity(intent)
        }

    }

    // Reloads even when the message is null, so the title and buttons reflect the confirmed state.
    override fun confirmOrderSuccess(message: String?) {
        if (message!=null){
            val toast = Toast.makeText(this,message,Toast.LENGTH_SHORT)
            toast.show()
        }
        mOrderDetailActivityPresenter?.getOrderDetail(getOrderNo())
    }

    override fun deleteOrderSuccess(message: String?) {
        if (message!=null){
            val toast = Toast.makeText(this,message,Toast.LENGTH_SHORT)
            toast.show()
        }
        // Lets RxBus subscribers react to the deletion before this screen closes, because the
        // order no longer exists.
        RxBus.post(DeleteOrderEvent())
        finish()
    }

    // Returns the number read in initView, and it is what every presenter call in this class
    // sends.
    override fun getOrderNo(): String {
        return mOrderNo
    }

    // Shows the loading overlay, and hideLoading removes it again.
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first display and on return from any screen opened here, so changes made
        // there show up.
        mOrderDetailActivityPresenter?.getOrderDetail(getOrderNo())
    }

    // Each failure callback only shows the message, and a null message shows nothing.
    override fun renewOrderFailed(message: String?) {
        if (message!=null){
            val toast = Toast.makeText(this,message,Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun confirmOrderFailed(message: String?) {
        if (message!=null){
            val toast = Toast.makeText(this,message,Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun deleteOrderFailed(message: String?) {
        if (message!=null){
            val toast = Toast.makeText(this,message,Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun getOrderDetailFailed(message: String?) {
        if (message!=null){
            val toast = Toast.makeText(this,message,Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
