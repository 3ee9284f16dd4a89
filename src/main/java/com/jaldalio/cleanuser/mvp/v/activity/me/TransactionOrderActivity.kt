/*
 * Top-up screen where the user picks one of two payment icons and enters an amount. Tapping an
 * icon stores its index in mStatus and redraws both icons, so exactly one is shown as selected.
 * Tapping the confirm button runs verifyEdt, which shows a toast when the amount field is empty or
 * holds less than 1000.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_transaction_order.*

class TransactionOrderActivity : AppCompatActivity() {

    // Selected payment option: 0 means alipayImage and 1 means weChatImage. It starts at 0.
    private var mStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_order)

        initView()

        initClick()
    }


    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

    }

    private fun initClick() {
        back.setOnClickListener { onBackPressed() }
        alipayImage.setOnClickListener {
            mStatus = 0
            resetView(mStatus)
        }
        weChatImage.setOnClickListener {
            mStatus = 1
            resetView(mStatus)
        }
        confirmPay.setOnClickListener {
            verifyEdt()
        }
    }

    // Status 0 highlights alipayImage. Any other value, not just 1, highlights weChatImage.
    private fun resetView(status: Int) {
        when (status) {
            0 -> {
                alipayImage.setImageResource(R.mipmap.icon_select)
                weChatImage.setImageResource(R.mipmap.icon_unselect)
            }
            else -> {
                alipayImage.setImageResource(R.mipmap.icon_unselect)
                weChatImage.setImageResource(R.mipmap.icon_select)
            }
        }
    }

    // Returns true only when the field holds a number of at least 1000. Text that does not parse
    // counts as 0.0, so "abc" gets the minimum-amount toast, as does "999.5", while "1000" passes.
    private fun verifyEdt(): Boolean {
        val edtPayPrice = findViewById<AppCompatEditText>(R.id.edtPayPrice)
        if (TextUtils.isEmpty(edtPayPrice.text.toString())) {
            val toast = Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT)
            toast.show()
            return false
        } else if ((edtPayPrice.text.toString().toDoubleOrNull() ?: 0.0) < 1000) {
            val toast = Toast.makeText(this, "最少充值1000元", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        return true
    }

}
