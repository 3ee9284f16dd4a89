/*
 * Lets the user choose a quantity for a price spread on an order, shows the running total, and
 * submits it for payment. initView reads the order number from the intent and asks the presenter
 * for the unit price. getPriceSpreadSuccess stores that price in mPrice, and the minus and plus
 * buttons and typing in edt_number all feed the quantity into resetPrice. promptly_payment posts
 * the quantity through getBody, and a successful create hands the returned number to
 * OrderPaymentActivity.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PriceSpreadBean
import com.jaldalio.cleanuser.body.PriceSpreadBody
import com.jaldalio.cleanuser.mvp.p.activity.order.PriceSpreadActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.PriceSpreadActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.order.PriceSpreadActivityView
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_price_spread.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PriceSpreadActivity : BaseActivity(), PriceSpreadActivityView,TextWatcher {


    private lateinit var mPriceSpreadActivityPresenter: PriceSpreadActivityPresenter
    /**
     * Set from the "orderNo" extra in initView. getOrderId calls toString on it, so a missing
     * extra is sent as the text "null".
     */
    private var mOrderNo: String? = null
    /**
     * Unit price taken from getPriceSpreadSuccess. It stays 0 until that arrives, so any total
     * worked out before then shows ￥0.
     */
    private var mPrice: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_spread)
        initView()
        initClick()
        // The activity is its own TextWatcher, and only onTextChanged does any work. Text set
        // before this line does not reach it.
        edt_number.addTextChangedListener(this);
    }


    private fun initView() {
        mOrderNo = intent.getStringExtra("orderNo")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        mPriceSpreadActivityPresenter = PriceSpreadActivityPresenterImpl(this)
        // Fires at once. The answer comes back through getPriceSpreadSuccess or
        // getPriceSpreadFailed.
        mPriceSpreadActivityPresenter.getPriceSpread(getOrderId())
    }


    private fun initClick() {
        RxView.clicks(back)
                .subscribe {
                    onBackPressed()
                }
        RxView.clicks(promptly_payment)
                .subscribe {
                    // The quantity is read from edt_number at click time inside getBody, not from
                    // a stored field.
                    mPriceSpreadActivityPresenter.createPriceSpread(getOrderId(),getBody())
                }
        RxView.clicks(subtractImage)
                .subscribe {
                    // Minus lowers 3 to 2 but leaves 1 as 1, so this button never goes below 1.
                    val value = edt_number.text.toString().trim().toInt()
                    var quantity = value
                    if(value >1){
                        quantity -=1
                    }
                    // setText also triggers onTextChanged, which calls resetPrice with the same
                    // value, so the total is recomputed twice.
                    edt_number.setText("$quantity")
                    resetPrice(quantity)
                }
        RxView.clicks(additionImage)
                .subscribe {
                    val value = edt_number.text.toString().trim().toInt()
                    // No upper bound is applied here.
                    var quantity = value+1
                    edt_number.setText("$quantity")
                    resetPrice(quantity)
                }
    }

    private fun resetPrice(quantity: Int) {
        // With mPrice 15 and quantity 3, the total reads ￥45.
        total_price.setText("￥${mPrice*quantity}")
    }


    override fun createPriceSpreadSuccess(result: BaseModel<String>) {
        result.info?.let {
            // result.info is treated as the order number for the payment screen. If it is null,
            // nothing happens and this screen stays open.
            val intent = Intent(this, OrderPaymentActivity::class.java)
            intent.putExtra("orderNo", it)
            intent.putExtra("status", "order")
            startActivity(intent)
            // Closing here means Back from the payment screen skips this screen.
            finish()
        }
    }

    override fun getPriceSpreadSuccess(result: BaseModel<PriceSpreadBean>) {
        result.info?.let {
            price.setText("¥${it.unitPrice}")
            mPrice = it.unitPrice
            // The total is reset to a single unit's price.
            total_price.setText("￥${it.unitPrice}")
        }
    }

    override fun getOrderId(): String {
        return mOrderNo.toString()
    }

    override fun getBody(): RequestBody {
        val priceSpreadBody = PriceSpreadBody()
        // The trimmed field value becomes unitQuality. Gson turns it into the JSON body sent with
        // createPriceSpread.
        val value =edt_number.text.toString().trim().toInt()
        priceSpreadBody.unitQuality = value
        val json = Gson().toJson(priceSpreadBody)
        return json.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }

    override fun showLoading() {
        loading.visibility=View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility=View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // An empty field is replaced by 1. That setText re-enters this method with "1", which
        // takes the else branch and calls resetPrice(1).
        if(StringUtils.isEmpty(s.toString())){
            edt_number.setText(""+1)
        }else{
            val value =edt_number.text.toString().trim().toInt()
            // Values below 1 show a toast and are reset to 1, like an empty field.
            if(value<1){
                val toast = Toast.makeText(this, "请输入大于0的数字", Toast.LENGTH_SHORT)
                toast.show()
                edt_number.setText(""+1)
            }else{
                // Only a valid value of 1 or more updates the total.
                resetPrice(value)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }


    override fun createPriceSpreadFailed(message: String?) {
        // Null messages are ignored silently.
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun getPriceSpreadFailed(message: String?) {
        message?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

}
