/*
 * Lets the user pick one of two payment methods and type a recharge amount, then checks that
 * amount when they confirm. The two method images set mStatus and redraw both icons through
 * resetView, so only one shows as selected. The confirm button runs verifyEdt, which shows a toast
 * and returns false when the amount is empty or too small.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : AppCompatActivity() {

    // Chosen payment method: 0 is the alipayImage option and 1 is the weChatImage option. It
    // starts at 0.
    private var mStatus: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
    }

    private fun initClick() {
        back.setOnClickListener {
            onBackPressed()
        }

        alipayImage.setOnClickListener {
            mStatus = 0
            resetView(mStatus)
        }

        weChatImage.setOnClickListener {
            mStatus = 1
            resetView(mStatus)
        }

        confirmRecharge.setOnClickListener {
            verifyEdt()
        }
    }

    // Any status other than 0 falls to the else branch, so it selects the weChatImage option.
    private fun resetView(status: Int) {
        when(status) {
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

    private fun verifyEdt() : Boolean {
        // Empty text is caught first, so this case gets its own message, separate from the
        // minimum-amount one.
        var rechargeAmount = edtRecharge.text.toString()

        if (TextUtils.isEmpty(rechargeAmount)) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show()
            return false
        }

        // 1000 passes and 999.99 fails, as does text that is no number (a lone ".").
        if ((rechargeAmount.toDoubleOrNull() ?: 0.0) < 1000) {
            Toast.makeText(this, "最少充值1000元", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
