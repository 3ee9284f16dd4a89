/*
 * Lets the user edit or delete one saved address, which arrives as a serialized AddressBean in the
 * launching intent. initView loads the bean into the form, subscribes to RxBus for map-picked
 * locations and creates the two presenters. initClick must run after it, because its handlers use
 * those presenters and the permission helper. A map pick overwrites the bean's adCode, district
 * and coordinates, and getBody copies the edited name, phone and address text into the same bean
 * before serializing it as JSON. A successful save posts DeleteAddressEvent and closes the screen.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.bean.AddressBean
import com.jaldalio.cleanuser.bean.MapSelectAddressEvent
import com.jaldalio.cleanuser.event.DeleteAddressEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.CompileAddressActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.CompileAddressActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.me.DeleteAddressPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.DeleteAddressPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.me.CompileAddressActivityView
import com.jaldalio.cleanuser.mvp.v.view.me.DeleteAddressView
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_compile_address.*

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class CompileAddressActivity : BaseActivity(), DeleteAddressView, CompileAddressActivityView{

    /**
     * Shared mutable state: map events and getBody write into it, and both request bodies
     * serialize it whole, so a delete after a map pick also sends the picked coordinates.
     */
    private lateinit var mAddressBean:AddressBean
    private lateinit var mDeleteAddressPresenter: DeleteAddressPresenter
    private lateinit var mCompileAddressActivityPresenter: CompileAddressActivityPresenter
    private val mTAG = CompileAddressActivity::class.java.simpleName
    private val mCompositeDisposable = CompositeDisposable()
    private var mDistrict = ""
    private var mAddress = ""
    private var mHouseNumber = ""
    private lateinit var mRxPermissions: RxPermissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compile_address)

        // Order matters: the click handlers set up in initClick use mRxPermissions and the
        // presenters created in initView.
        initView()
        initClick()
    }

    private fun initView() {
        // 获取传入的地址实体类
        mAddressBean = intent.getSerializableExtra("addressBean") as AddressBean
        // 初始化权限请求工具
        mRxPermissions = RxPermissions(this)
        // 设置透明状态栏
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        // 设置状态栏字体颜色的状态
        StatusBarUtil.setDarkMode(this)
        // 接收从地图选择页面传过来的数据
        mCompositeDisposable.add(subscribeString())
        // 更新编辑详情的页面
        updateView(mAddressBean)

        // 初始化presenter
        mDeleteAddressPresenter = DeleteAddressPresenterImpl(this)
        mCompileAddressActivityPresenter = CompileAddressActivityPresenterImpl(this)
    }

    @SuppressLint("CheckResult")
    private fun initClick() {

        RxView.clicks(back).subscribe {
            onBackPressed()
        }

        // 转到地图选择位置的页面
        RxView.clicks(detailed_address).compose(mRxPermissions.ensure<Any>(Manifest.permission.ACCESS_FINE_LOCATION)).subscribe {
            if (it){
                val intent = Intent(this, CleanerAddressSelectedActivity::class.java)
                intent.putExtra("cleanerId","")
                startActivity(intent)
            }else {
                Toast.makeText(this,"请打开定位权限，否则此功能无法使用",Toast.LENGTH_SHORT).show()
            }
        }

        RxView.clicks(save).subscribe {
            // 校验输入的数据是否满足条件
            if (verifyEdt()){
                // 调用接口提交数据
                mCompileAddressActivityPresenter.compileAddress(getUserId_2(),getBody())
            }
        }

        RxView.clicks(delete).subscribe {
            // Delete runs without validation and sends the bean as currently held, including any
            // map changes.
            mDeleteAddressPresenter.deleteAddress(getUserId_2(),getDeleteBody())
        }
    }

    // 更新编辑详情的页面
    private fun updateView(addressBean: AddressBean?) {
        addressBean?.run {
            edt_contacts.setText(addressBean.name)
            edt_contacts_phone.setText(addressBean.phone)
            detailed_address.text = addressBean.address
            // The non-null assertion throws when the passed bean has no address.
            mAddress = addressBean.address!!
        }
    }

    // 校验输入的数据是否满足条件
    private fun verifyEdt():Boolean{
        // Checks run in order and stop at the first failure, so only one toast shows; with both
        // name and phone blank, only the name message appears.
        if (edt_contacts.text.toString().trim().isBlank()){
            Toast.makeText(this,"请输入联系人姓名",Toast.LENGTH_SHORT).show()
            return false
        }else if (edt_contacts_phone.text.toString().trim().isBlank()){
            Toast.makeText(this,"请输入联系人手机号",Toast.LENGTH_SHORT).show()
            return false
        }else if (!AppUtils.checkPhoneNum(edt_contacts_phone.text.toString().trim())){
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show()
            return false
        }else if (detailed_address.text.toString().trim().isBlank()){
            Toast.makeText(this,"请联系人详细地址",Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    // 接收从地图选择页面传过来的数据
    @SuppressLint("CheckResult")
    private fun subscribeString(): Disposable {
        // RxBus is a shared stream; the when ignores any event that is not a
        // MapSelectAddressEvent.
        return RxBus.toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            when(it){
                is MapSelectAddressEvent ->{
                    // Coordinates, adCode and district go into the bean, so the next save sends
                    // them with the edited form fields.
                    mAddressBean.adCode = it.adcode
                    mDistrict = it.district
                    mAddressBean.district = it.district
                    mAddress = it.address
                    mAddressBean.latitude = it.latitude
                    mAddressBean.longitude = it.longitude
                    mHouseNumber = it.hosueNumber
                    // Parts are joined with no separator; district "A", address "B" and house
                    // number "C" show as "ABC", and getBody later saves this text as the bean's
                    // address.
                    detailed_address.text = mDistrict+mAddress+mHouseNumber
                    // This runs after the display line, which therefore used the newly picked
                    // address alone rather than the combined text.
                    mAddress = mDistrict+mAddress+mHouseNumber
                }
            }
        }
    }

    override fun compileAddressSuccess(message: String?) {
        message?.run {
            Toast.makeText(this@CompileAddressActivity,message,Toast.LENGTH_SHORT).show()
        }
        // An edit success posts a DeleteAddressEvent on RxBus before the screen closes.
        RxBus.post(DeleteAddressEvent())
        finish()
    }

    override fun getBody(): RequestBody {
        // Writes the form values into the shared bean, so a later delete body carries them as
        // well.
        mAddressBean.name = edt_contacts.text.toString().trim()
        mAddressBean.phone = edt_contacts_phone.text.toString().trim()
        mAddressBean.address = detailed_address.text.toString().trim()
        return Gson().toJson(mAddressBean).toRequestBody("application/json;charset=utf-8".toMediaType())
    }

    override fun deleteAddressSuccess(message: String?) {
        message?.run {
            Toast.makeText(this@CompileAddressActivity,message,Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    /**
     * Read fresh from preferences for each save or delete request.
     */
    override fun getUserId_2(): String = PreferencesUtils.getString("user_id","")

    override fun getDeleteBody(): RequestBody {
        // Serializes the whole bean rather than only an identifier, and reads no form fields.
        return Gson().toJson(mAddressBean).toRequestBody("application/json;charset=utf-8".toMediaType())
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes of the RxBus subscription, so map events stop updating this activity's
        // views after it is destroyed.
        mCompositeDisposable.clear()
    }

    /**
     * On failure the screen stays open with its input, so the user can retry the save.
     */
    override fun compileAddressFailed(message: String?) {
        message?.run {
            Toast.makeText(this@CompileAddressActivity,message,Toast.LENGTH_SHORT).show()
        }
    }

    override fun deleteAddressFailed(message: String?) {
        message?.run {
            Toast.makeText(this@CompileAddressActivity,message,Toast.LENGTH_SHORT).show()
        }
    }
}
