/*
 * Collects a withdrawal request: an amount plus five bank-account fields, all checked before the
 * screen moves on. A tap on confirmRecharge runs verifyEdt, and WithdrawDepositSuccessActivity
 * starts only when that check returns true. Only the entered amount is passed on, under the key
 * "price"; the other fields are checked but not forwarded.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_withdraw_deposit.*

/**
 * 提现界面
 */
class WithdrawDepositActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_deposit)
        initView()
        initClick()
    }

    /**
     * 初始化界面
     */
    private fun initView(){
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
    }

    /**
     * 点击事件
     */
    private fun initClick(){
        back.setOnClickListener {
                onBackPressed()
        }
        confirmRecharge.setOnClickListener {
            //1.验证信息是否填写完整
            if (verifyEdt()){
                val intent = Intent(this, WithdrawDepositSuccessActivity ::class.java)
                val bundle = Bundle()
                // The amount is sent as raw text, not parsed, because verifyEdt tests only for
                // emptiness; an entry such as "12.50" or "abc" reaches the next screen unchanged.
                bundle.putString("price",edtWithdrawDepositPrice.text.toString())
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * 验证信息是否填写完整
     */
    private fun verifyEdt() : Boolean{

        //1.提现金额
        if (TextUtils.isEmpty(edtWithdrawDepositPrice.text.toString())){
            // Fields are checked top to bottom, and the first empty one stops the check, so each
            // tap shows at most one toast. For example, if the amount and name are filled but the
            // card number is empty, only the card-number prompt appears and the later fields go
            // unchecked. A field holding only spaces passes, since isEmpty tests length only.
            Toast.makeText(this,"请填写提现金额",Toast.LENGTH_SHORT).show()
            return false
        }
        //2.持卡人姓名
        if (TextUtils.isEmpty(edtCardholderName.text.toString())){
            Toast.makeText(this,"请填写持卡人姓名",Toast.LENGTH_SHORT).show()
            return false
        }
        //3.卡号
        if (TextUtils.isEmpty(edtCardNum.text.toString())){
            Toast.makeText(this,"请填写卡号",Toast.LENGTH_SHORT).show()
            return false
        }
        //4.开户银行
        if (TextUtils.isEmpty(edtBank.text.toString())){
            Toast.makeText(this,"请填写开户银行",Toast.LENGTH_SHORT).show()
            return false
        }
        //5.开户网点
        if (TextUtils.isEmpty(edtAccountOpeningBranch.text.toString())){
            Toast.makeText(this,"请填写开户网点",Toast.LENGTH_SHORT).show()
            return false
        }
        //6.开户城市
        if (TextUtils.isEmpty(edtAccountOpeningCity.text.toString())){
            Toast.makeText(this,"请填写开户城市",Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }
}
