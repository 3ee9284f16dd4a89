/*
 * Lists the user's saved addresses in a pull-to-refresh list and lets the user edit, delete, add
 * or pick an address. Two presenters are created with this activity as their view: one fetches the
 * list for the stored user id and reports through getAddressListSuccess or getAddressListFailed,
 * the other deletes an address and reports through deleteAddressSuccess or deleteAddressFailed.
 * Each successful delete and each resume calls onRefresh, so the list reloads after returning from
 * the create or edit screens. A picked address is sent as a SelectAddressEvent over RxBus and the
 * screen closes.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.AddressBean
import com.jaldalio.cleanuser.event.SelectAddressEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.AddressManageActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.AddressManageActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.p.activity.me.DeleteAddressPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.DeleteAddressPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.AddressAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.AddressManageActivityView
import com.jaldalio.cleanuser.mvp.v.view.me.DeleteAddressView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_address_manage.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AddressManageActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    AddressManageActivityView,DeleteAddressView {

    /**
     * Mode read from the Type extra, 0 when absent; with the value 1, tapping an address row does
     * nothing.
     */
    private var type : Int = 0
    private lateinit var mDeleteAddressPresenter: DeleteAddressPresenter
    /**
     * Address chosen for deletion; getDeleteBody serializes whatever this holds, so it must be set
     * before the delete request is built.
     */
    private var mAddressBean: AddressBean? = null
    private lateinit var mAddressAdapter: AddressAdapter
    /**
     * List handed to the adapter in initView; later loads clear and refill this same list and then
     * notify the adapter.
     */
    private val mAddressList = arrayListOf<AddressBean>()
    private lateinit var mAddressManageActivityPresenter: AddressManageActivityPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_manage)
        type = intent.getIntExtra("Type",0)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAddressAdapter = AddressAdapter()
        recyclerView.adapter = mAddressAdapter
        mAddressAdapter.setNewData(mAddressList)
        mAddressManageActivityPresenter  = AddressManageActivityPresenterImpl(this)
        mDeleteAddressPresenter = DeleteAddressPresenterImpl(this)
        // Loads the list as soon as the presenters exist, since onRefresh needs
        // mAddressManageActivityPresenter initialised.
        onRefresh()
    }

    private fun initClick() {
        RxView.clicks(back)
            .subscribe {
                onBackPressed()
            }


        RxView.clicks(new_address)
            .subscribe {
                startActivity(Intent(this,CreateAddressActivity::class.java))
            }


        // One listener serves three child views of each row, told apart by view id; taps on any
        // other child id do nothing.
        mAddressAdapter.setOnItemChildClickListener { adapter, view, position ->
            val addressBean = mAddressAdapter.getItem(position)
            if (addressBean!=null){
                when(view.id){
                    R.id.compile_image->{
                        val intent = Intent(this,CompileAddressActivity::class.java)
                        intent.putExtra("addressBean",addressBean)
                        startActivity(intent)
                    }

                    R.id.field_address->{
                        // 仅在选择地址模式下，且地址在当前城市服务范围内时返回
                        if (type!=1){
                            // Only an address whose adCode equals the stored city_code may be
                            // picked; any other address shows a toast saying it is outside the
                            // service range.
                            if (addressBean.adCode!=PreferencesUtils.getString("city_code","")){
                                Toast.makeText(this,"当前选择地址已超出服务范围",Toast.LENGTH_SHORT).show()
                            }else{
                                // The full address is province, city and address joined with no
                                // separator, so Guangdong, Shenzhen and No. 1 Road become
                                // GuangdongShenzhenNo. 1 Road.
                                RxBus.post(SelectAddressEvent(addressBean.name,addressBean.phone,addressBean.province+addressBean.city+addressBean.address,addressBean.id,addressBean.adCode))
                                finish()
                            }
                        }
                    }

                    R.id.del_image->{
                        // Must be stored before the call below, because getDeleteBody reads it
                        // while the call's arguments are evaluated.
                        this.mAddressBean = addressBean
                        mDeleteAddressPresenter.deleteAddress(getUserId_2(),getDeleteBody())

                    }
                }
            }
        }


    }

    override fun onRefresh() {
        mAddressManageActivityPresenter.getAddressList(getUserId_2())
    }

    override fun getAddressListSuccess(result: BaseModel<List<AddressBean>>) {
        val addressBeans = result.info
        mAddressList.clear()
        // A null info field leaves the list empty instead of failing.
        if (addressBeans!=null){
            mAddressList.addAll(addressBeans)
        }
        mAddressAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }



    override fun deleteAddressSuccess(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        onRefresh()
    }


    override fun getDeleteBody(): RequestBody {
        val gson = Gson()
        // The whole AddressBean is sent as a JSON body with content type application/json, not
        // just its id.
        val msg = gson.toJson(mAddressBean)
        val JSON = "application/json;charset=utf-8".toMediaTypeOrNull();
        return msg.toRequestBody(JSON)
    }

    override fun getUserId_2(): String {
        // Gives an empty string when no user id is stored.
        return PreferencesUtils.getString("user_id", "")
    }

    override fun showLoading() {
        // These view callbacks show the loading state through the pull-to-refresh spinner.
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }


    override fun deleteAddressFailed(message: String?) {
        // No toast appears when the message is null, and the list stays as it was.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getAddressListFailed(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
