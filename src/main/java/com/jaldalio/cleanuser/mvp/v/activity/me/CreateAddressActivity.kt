/*
 * Lets the user enter a contact name, phone number and map-chosen location, then submits them as a
 * new address. Location data arrives through RxBus as a MapSelectAddressEvent, is stored in the
 * activity's fields and shown in the detailed-address text. Save runs verifyEdt and then hands the
 * user id and a JSON body from getBody to the presenter, which reports back through
 * createAddressSuccess or createAddressFailed. Back presses, from the toolbar or the device key,
 * go through back(), which asks for confirmation once anything has been entered.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.bean.AddressBean
import com.jaldalio.cleanuser.bean.MapSelectAddressEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.CreateAddressActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.CreateAddressActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.me.CreateAddressActivityView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.dialog.CustomDialog
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class CreateAddressActivity : BaseActivity(), CreateAddressActivityView {

    private lateinit var mCreateAddressActivityPresenter: CreateAddressActivityPresenter
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * The location fields keep these defaults until a MapSelectAddressEvent arrives, and getBody
     * sends whatever values they hold at save time.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0
    private var mAdCode = ""
    private var mDistrict = ""
    private var mAddress = ""
    private var mHouseNumber = ""
    private lateinit var mRxPermissions: RxPermissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_address)
        // initView must run before initClick, because initClick reads the lateinit mRxPermissions
        // and mCreateAddressActivityPresenter that initView assigns.
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
        // The RxBus subscription is the only disposable added to mCompositeDisposable, so
        // onDestroy's clear() ends it along with the screen.
        mCompositeDisposable.add(subscribeString())
        mRxPermissions = RxPermissions(this)
        mCreateAddressActivityPresenter = CreateAddressActivityPresenterImpl(this)
    }

    private fun initClick() {
        RxView.clicks(findViewById<AppCompatImageView>(R.id.back)).subscribe {
            back()
        }
        // ensure requests fine location at click time and emits true only when it is granted, so
        // the map screen opens only with the permission; a denial shows a toast and stays here.
        RxView.clicks(findViewById<AppCompatTextView>(R.id.detailed_address)).compose(mRxPermissions.ensure(android.Manifest.permission.ACCESS_FINE_LOCATION)).subscribe { granted ->
            if (granted) {
                val intent = Intent(this, CleanerAddressSelectedActivity::class.java)
                intent.putExtra("cleanerId", "")
                startActivity(intent)
            } else {
                val toast = Toast.makeText(this, "请打开定位权限，否则此功能无法使用", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        RxView.clicks(findViewById<AppCompatTextView>(R.id.save)).subscribe {
            // Nothing is sent unless every check in verifyEdt passes.
            if (verifyEdt()) {
                mCreateAddressActivityPresenter.createAddress(getUserId_2(), getBody())
            }
        }
    }

    /**
     * The screen closes at once only when name, phone and address are all blank. If, say, only a
     * name is typed, the nested checks fall through to the confirmation dialog.
     */
    private fun back() {
        val edt_contacts = findViewById<AppCompatEditText>(R.id.edt_contacts)
        if (edt_contacts.text.toString().isBlank()) {
            val edt_contacts_phone = findViewById<AppCompatEditText>(R.id.edt_contacts_phone)
            if (edt_contacts_phone.text.toString().isBlank()) {
                val detailed_address = findViewById<AppCompatTextView>(R.id.detailed_address)
                if (detailed_address.text.toString().isBlank()) {
                    finish()
                    return
                }
            }
        }
        showDialog()
    }

    /**
     * The checks run in a fixed order: name, phone present, phone format through
     * AppUtils.checkPhoneNum, then address. The first failure shows its own toast and returns
     * false, so the user sees one message per tap.
     */
    private fun verifyEdt(): Boolean {
        val edt_contacts = findViewById<AppCompatEditText>(R.id.edt_contacts)
        if (edt_contacts.text.toString().trim().isEmpty()) {
            val toast = Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        val edt_contacts_phone = findViewById<AppCompatEditText>(R.id.edt_contacts_phone)
        if (edt_contacts_phone.text.toString().trim().isEmpty()) {
            val toast = Toast.makeText(this, "请输入联系人手机号", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        if (!AppUtils.checkPhoneNum(edt_contacts_phone.text.toString().trim())) {
            val toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        val detailed_address = findViewById<AppCompatTextView>(R.id.detailed_address)
        if (detailed_address.text.toString().trim().isEmpty()) {
            val toast = Toast.makeText(this, "请输入联系人详细地址", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        return true
    }

    private fun subscribeString(): Disposable {
        // Events are handled on the main thread because the handler writes to a view. Events of
        // any other type on the bus are ignored.
        return RxBus.toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event is MapSelectAddressEvent) {
                this@CreateAddressActivity.mAdCode = event.adcode
                this@CreateAddressActivity.mDistrict = event.district
                this@CreateAddressActivity.mAddress = event.address
                this@CreateAddressActivity.mLatitude = event.latitude
                this@CreateAddressActivity.mLongitude = event.longitude
                this@CreateAddressActivity.mHouseNumber = event.hosueNumber
                val detailed_address = findViewById<AppCompatTextView>(R.id.detailed_address)
                // The display text joins district, address and house number with no separator, and
                // getBody sends district and address-plus-house-number in separate fields.
                detailed_address.text = mDistrict + mAddress + mHouseNumber
            }
        }
    }

    private fun showDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setTitle(getString(R.string.warm_prompt))
        builder.setMessage("填写的信息尚未保存，确认现在返回么？")
        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }).setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // finish() runs only from the confirm button; cancel just dismisses the dialog and
            // keeps the entered data.
            finish()
        }).create().show()
    }

    override fun getUserId_2(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    /**
     * Builds the create-address payload from the stored location fields and the two edit texts,
     * then serializes it with Gson as a UTF-8 JSON request body.
     */
    override fun getBody(): RequestBody {
        val addressBean = AddressBean()
        // Locale-independent symbols so the formatted text can be parsed back as a double
        val decimalFormat = DecimalFormat("0.000000000", DecimalFormatSymbols(Locale.US))
        addressBean.adCode = this.mAdCode
        // The stored address has the house number appended, matching the text shown in the
        // detailed-address view.
        addressBean.address = this.mAddress + this.mHouseNumber
        addressBean.district = this.mDistrict
        addressBean.longitude = decimalFormat.format(this.mLongitude).toDouble()
        addressBean.latitude = decimalFormat.format(this.mLatitude).toDouble()
        val edt_contacts = findViewById<AppCompatEditText>(R.id.edt_contacts)
        // Name and phone are sent untrimmed, although verifyEdt trims them for its checks.
        addressBean.name = edt_contacts.text.toString()
        val edt_contacts_phone = findViewById<AppCompatEditText>(R.id.edt_contacts_phone)
        addressBean.phone = edt_contacts_phone.text.toString()
        val postInfoStr = Gson().toJson(addressBean)
        return postInfoStr.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * On success the screen closes after showing any server message. On failure, below, it stays
     * open so the entered data can be resubmitted.
     */
    override fun createAddressSuccess(msg: String?) {
        if (msg != null) {
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
        finish()
    }

    override fun createAddressFailed(msg: String?) {
        if (msg != null) {
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun showLoading() {
        val loading = findViewById<LinearLayoutCompat>(R.id.loading)
        // The !! makes a missing loading view throw instead of being skipped silently.
        loading!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        val loading = findViewById<LinearLayoutCompat>(R.id.loading)
        loading!!.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is sent to back(), so the unsaved-data check also covers the device key.
        // Every other key gets the default handling.
        return if (keyCode != KeyEvent.KEYCODE_BACK) super.onKeyDown(keyCode, event) else {
            back()
            false
        }
    }
}
