/*
 * Drives the order form for one cleaning product: it loads product, coupon and house-size data,
 * lets the user build the order, then submits it. initView reads the intent extras, subscribes to
 * RxBus and asks the presenter for order info, which comes back in getWriteOrderSuccess. Address,
 * date and coupon are picked in other activities, which post events that subscribeString applies
 * to the screen and to the fields. The count buttons and the size picker change mMinUnit and
 * mUnitPrice, which updatePrice and isVerifyCouponAmount both read. Pressing start_reserve
 * validates the form, then sends the JSON from getBody through the presenter; the outcome arrives
 * in createOrderSuccess or createOrderFailed.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CouponBean
import com.jaldalio.cleanuser.bean.SizePriceInfo
import com.jaldalio.cleanuser.bean.WriteOrderInfoBean
import com.jaldalio.cleanuser.body.CreateOrderBody
import com.jaldalio.cleanuser.event.CouponEvent
import com.jaldalio.cleanuser.event.HouseAreaEvent
import com.jaldalio.cleanuser.event.SelectAddressEvent
import com.jaldalio.cleanuser.event.SelectDateEvent
import com.jaldalio.cleanuser.mvp.p.activity.order.WriteOrderActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.WriteOrderActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.clean.ReservedSelectServiceDateActivity
import com.jaldalio.cleanuser.mvp.v.activity.clean.SelectServiceDateActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.AddressManageActivity
import com.jaldalio.cleanuser.mvp.v.view.order.WriteOrderActivityView
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.Picker
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_write_order.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Acts as the view for the presenter, which calls back into the success, failure and loading
 * methods and reads the getters below when it builds its requests.
 */
class WriteOrderActivity : BaseActivity(), WriteOrderActivityView {

    private lateinit var mWriteOrderActivityPresenter: WriteOrderActivityPresenter
    private var mProductId: String? = null
    /**
     * Empty means no cleaner was passed in. Blank or not decides the cleaner card's visibility,
     * which date screen opens, and orderType in getBody.
     */
    private var mCleanerId: String = ""

    private var mAddressId: String? = null
    private var mProductType = 0
    private var mStartTime: String? = null
    /**
     * mMinUnit is the current unit count. mFinalMinUnit keeps the server minimum as the floor for
     * the reduce button.
     */
    private var mMinUnit = 0
    private var mFinalMinUnit = 0
    /**
     * Whole-number price per unit, set from productVm or from a chosen house size, where the float
     * price is truncated.
     */
    private var mUnitPrice = 0
    /**
     * Subtracted from the displayed total; it stays 0 until a CouponEvent arrives.
     */
    var mCouponAmount = 0
    private var mCouponId: String? = null
    /**
     * Minimum pre-discount subtotal the selected coupon needs, checked just before submitting.
     */
    private var mCouponMinPrice = 0
    var mPrice = 0f
    /**
     * Sent as 1 or 0 in useOtherCleaner; it flips on each checkbox click.
     */
    private var isUseOtherCleaner = false
    private var mCouponList = ArrayList<CouponBean>()
    var mSizeType: Int = 0

    private var mCityCode: String? = null


    /**
     * Options for the house-size picker, replaced on every getWriteOrderSuccess.
     */
    var mHouseAreaList = ArrayList<SizePriceInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_order)
        initView()
        initClick()
    }

    private fun initView() {
        mProductId = intent.getStringExtra("productId")
        mCleanerId = intent.getStringExtra("cleanerId") ?: ""

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        // Subscribes before any other screen is opened, so the address, date and coupon events
        // posted later are received here; onDestroy disposes the subscription.
        mCompositeDisposable.add(subscribeString())
        mWriteOrderActivityPresenter = WriteOrderActivityPresenterImpl(this)

        // Asynchronous; the data arrives in getWriteOrderSuccess or getWriteOrderFailed.
        mWriteOrderActivityPresenter.getWriteOrderInfo(getUserId_2(), getCleanerId(), getProductId())

        if (mCleanerId.isNotBlank()) {
            field_assign_cleaner.visibility = View.VISIBLE
        } else {
            field_assign_cleaner.visibility = View.GONE
        }
    }

    private fun gotoSelectServiceDateActivity() {
        if (mCleanerId.isNotBlank()) {
            val intent = Intent(this, SelectServiceDateActivity::class.java)
            intent.putExtra("cleanerId", mCleanerId)
            startActivity(intent)
        } else {
            startActivity(Intent(this, ReservedSelectServiceDateActivity::class.java))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initClick() {

        RxView.clicks(back).subscribe { onBackPressed() }
        RxView.clicks(field_select_address).subscribe {
            val intent = Intent(this@WriteOrderActivity, AddressManageActivity::class.java)
            startActivity(intent)
        }
        RxView.clicks(appointment_time).subscribe {
            gotoSelectServiceDateActivity()
        }
        RxView.clicks(discount_coupon).subscribe {
            // The coupon screen opens only when there is at least one coupon; with none, a toast
            // is shown instead.
            if (mCouponList.size > 0) {
                val intent = Intent(this@WriteOrderActivity, UsableDiscountCouponActivity::class.java)
                intent.putParcelableArrayListExtra("couponList", mCouponList)
                startActivity(intent)
            } else {
                val toast = Toast.makeText(this@WriteOrderActivity, "暂无可用优惠券", Toast.LENGTH_SHORT)
                toast.show()
            }
        }


        RxView.clicks(reduce_image).subscribe {
            // Stops the count at the server minimum. With minUnit 2, a count of 2 stays 2, while a
            // count of 3 drops to 2 and the total is recomputed.
            if (mMinUnit <= mFinalMinUnit) {
                return@subscribe
            }
            mMinUnit -= 1
            number.text = "" + mMinUnit
            updatePrice()
        }
        RxView.clicks(add_image).subscribe {
            mMinUnit += 1
            number.text = "" + mMinUnit
            updatePrice()
        }

        RxView.clicks(select_house_area).subscribe {
            // On a choice, the price field takes the size's unitPrice and mUnitPrice its integer
            // part; for example, 35.9 gives 35 per unit.
            Picker.showOnePicker(this@WriteOrderActivity, "", mHouseAreaList, 0, object : Picker.OnOnePickerChecked<SizePriceInfo> {
                override fun onChecked(entity: SizePriceInfo?, result: Int) {
                    select_house_area.text = entity?.title
                    service_price.text = entity?.unitPriceString
                    mPrice = entity?.unitPrice!!
                    mSizeType = entity?.sizeType!!
                    mUnitPrice = mPrice.toInt()
                    updatePrice()
                }
            })
        }
        RxView.clicks(image_checkbox).subscribe {
            // When the flag is true the click shows icon_select and clears it; when false it shows
            // icon_unselect and sets it.
            if (isUseOtherCleaner) {
                image_checkbox.setImageResource(R.mipmap.icon_select)
                isUseOtherCleaner = false
            } else {
                image_checkbox.setImageResource(R.mipmap.icon_unselect)
                isUseOtherCleaner = true
            }
        }
        RxView.clicks(start_reserve).subscribe {
            // && short-circuits, so the coupon threshold is checked only once both address and
            // time are present.
            if (verify() && isVerifyCouponAmount()) {
                mWriteOrderActivityPresenter.createOrder(getUserId_2(), getBody())
            }
        }


    }

    /**
     * Checks the address first, then the time; the first missing one shows a toast and returns
     * false.
     */
    private fun verify(): Boolean {
        if (TextUtils.isEmpty(mAddressId)) {
            val toast = Toast.makeText(this, "请先选择地址", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        if (TextUtils.isEmpty(mStartTime)) {
            val toast = Toast.makeText(this, "请选择上门时间", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun updatePrice() {
        // Count times unit price minus coupon; for example, 3 × 50 − 20 shows ￥130.
        val price = mMinUnit * mUnitPrice - mCouponAmount
        total_price.text = "￥$price"
    }

    private fun isVerifyCouponAmount(): Boolean {
        // Compares the subtotal before discount with the coupon minimum; for example, 2 × 40 = 80
        // is below 100, so the order is blocked. With no coupon the minimum is 0 and the check
        // passes.
        if (mMinUnit * mUnitPrice < mCouponMinPrice) {
            val toast = Toast.makeText(this, "订单金额不满足优惠券使用条件", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        return true
    }

    /**
     * Property initializers run at construction, before onCreate, so this exists before initView
     * adds to it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    private fun subscribeString(): Disposable {
        // Events are observed on the main thread because each branch writes views. It also sets
        // the fields that getBody later sends.
        return RxBus.toFlowable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { any ->
                if (any is SelectAddressEvent) {
                    select_service_address.visibility = View.GONE
                    field_clean_info.visibility = View.VISIBLE
                    cleanName.text = any.name
                    cleanPhone.text = any.phone
                    address.text = any.address
                    // mAddressId being set is what lets verify pass its address check.
                    mAddressId = any.addressId
                    mCityCode = any.code
                } else if (any is SelectDateEvent) {
                    JLog.e("传回来的时间=====   " + any.time)
                    mStartTime = any.time
                    appointment_time.text = mStartTime
                } else if (any is CouponEvent) {
                    mCouponAmount = any.amount
                    mCouponId = any.couponId
                    discount_coupon.text = "-$mCouponAmount"
                    mCouponMinPrice = any.minPrice
                    val finalPrice1 = mPrice - mCouponAmount
                    total_price.text = "￥$finalPrice1"
                    // Recomputes total_price from count, unit price and the new coupon amount.
                    updatePrice()
                } else if (any is HouseAreaEvent) {
                    // Does the same as the picker callback in initClick, for a size chosen
                    // elsewhere.
                    select_house_area.text = any.title
                    service_price.text = any.unitPriceString
                    mPrice = any.unitPrice
                    mSizeType = any.sizeType
                    mUnitPrice = mPrice.toInt()
                    updatePrice()
                }
            }
    }

    @SuppressLint("SetTextI18n")
    override fun getWriteOrderSuccess(result: BaseModel<WriteOrderInfoBean>) {
        val info = result.info
        // With a null info nothing is updated, so the form keeps its defaults.
        if (info != null) {
            val productVm = info.productVm
            if (productVm != null) {
                mProductType = productVm.productType
                mMinUnit = productVm.minUnit
                // Both start at the server minimum, so the count can rise but never fall below it.
                mFinalMinUnit = productVm.minUnit
                mUnitPrice = productVm.unitPrice

                Glide.with(this).load(productVm?.imageUrl).error(R.mipmap.icon_default_order).into(productImage)
                // Shows count × unit price, minus any coupon already applied.
                updatePrice()
                clean_type.text = productVm.title
                price.text = productVm.unitPriceString
                number.text = "" + productVm.minUnit
                val coupons = info.coupons
                // Clears the list before refilling it so a repeated load does not duplicate
                // coupons.
                mCouponList.clear()
                if (coupons != null && coupons.isNotEmpty()) {
                    mCouponList.addAll(coupons)
                } else {
                    discount_coupon.text = "暂无可用优惠券"
                }

                val sizePriceInfos = info.sizePriceInfos
                mHouseAreaList.clear()
                if (sizePriceInfos != null) {
                    mHouseAreaList.addAll(sizePriceInfos!!)
                }
            }
            // The cleaner card is filled independently of productVm and only when the server sends
            // one.
            val cleanerCardInfoVm = info.cleanerCardInfoVm
            if (cleanerCardInfoVm != null) {
                Glide.with(this).load(cleanerCardInfoVm?.avatar).into(cleaner_photo)
                cleaner_name.text = cleanerCardInfoVm?.name
                cleaner_des.text =
                    "已接单${cleanerCardInfoVm?.orderCount}  评价${cleanerCardInfoVm?.ratingNumber}  好评${cleanerCardInfoVm?.rate}"
            }

        }
    }

    override fun createOrderSuccess(result: BaseModel<String>) {
        val intent = Intent(this@WriteOrderActivity, PresentSubscribeActivity::class.java)
        // The created order's number arrives in info and is forwarded to the next screen as
        // orderNo.
        intent.putExtra("orderNo", result.info)
        startActivity(intent)
    }


    override fun getUserId_2(): String {
        // Read from preferences; an empty string when nothing is stored.
        return PreferencesUtils.getString("user_id", "")
    }

    override fun getCleanerId(): String {
        // Returns the cleaner id from the intent, or an empty string when none was passed.
        if (mCleanerId == null) {
            mCleanerId = ""
        }
        return mCleanerId ?: ""
    }

    override fun getProductId(): String {
        // toString on a null String? yields the text "null", so an absent extra sends that
        // literal.
        return mProductId.toString()
    }

    override fun getBody(): RequestBody {
        val body = CreateOrderBody()
        body.addressId = mAddressId
        body.cleanType = mProductType
        body.cleanerId = mCleanerId
        body.startTime = mStartTime
        body.code = mCityCode
        body.count = mMinUnit
        body.productId = getProductId()
        // realArea is set only when the trimmed area text is non-empty; otherwise the body keeps
        // its default.
        if (cleaning_area.text.toString().trim() != "") {
            body.realArea = cleaning_area.text.toString().trim().toInt()
        }

        // orderType 1 when a specific cleaner was passed in, 2 otherwise.
        if (TextUtils.isEmpty(mCleanerId)) {
            body.orderType = 2
        } else {
            body.orderType = 1
        }
        if (isUseOtherCleaner) {
            body.useOtherCleaner = 1
        } else {
            body.useOtherCleaner = 0
        }

        body.remark = edt_remark.text.toString().trim()
        body.sizeType = mSizeType
        body.userCouponId = mCouponId
        // Gson serializes the body's fields as JSON, sent with the UTF-8 JSON media type.
        val jsonString = Gson().toJson(body)
        val mediaType = "application/json;charset=utf-8".toMediaTypeOrNull()
        return jsonString.toRequestBody(mediaType)
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the RxBus subscription, so no event touches views after destruction.
        mCompositeDisposable.clear()
    }

    override fun getWriteOrderFailed(message: String?) {
        // A null message shows nothing; otherwise the server text appears as a short toast.
        message?.let {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }


    }

    override fun createOrderFailed(message: String?) {
        // Same as getWriteOrderFailed: nothing is shown for a null message.
        message?.let {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

}
