/*
 * Shows the result of a withdrawal, displaying the amount passed in by WithdrawDepositActivity,
 * with buttons to go back or to open MainActivity.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_withdraw_deposit_success.*

class WithdrawDepositSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_deposit_success)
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

        //获取intent携带数据
        val extras = intent.extras!!
        //给提现金额赋值
        withdrawDepositPrice.text = extras["price"]as String
    }

    /**
     * 点击事件
     */
    private fun initClick(){
        back.setOnClickListener {
            onBackPressed()
        }
        backHome.setOnClickListener {
            val intent = Intent(this, MainActivity ::class.java)
            startActivity(intent)
        }
    }
}
