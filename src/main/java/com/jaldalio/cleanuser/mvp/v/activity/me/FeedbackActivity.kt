/*
 * Offers a menu of feedback categories. The order-complaint entry opens SelectOrderActivity, and
 * each of the other five entries opens CommonSuggestionsActivity with an Int extra "status" from 1
 * to 5 that identifies which button was pressed.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        // Pads the toolbar by the status bar height, because the window is made transparent first.
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }

        // Unlike the other entries, this one does not go through gotoSuggestionActivity and passes
        // no status.
        RxView.clicks(order_complain).subscribe {
            startActivity(Intent(this, SelectOrderActivity::class.java))
        }

        // The numbers 1 to 5 follow the order of the buttons below; CommonSuggestionsActivity
        // receives them only as the "status" extra.
        RxView.clicks(optimization_suggestions).subscribe {
            gotoSuggestionActivity(1)
        }

        RxView.clicks(page_caton).subscribe {
            gotoSuggestionActivity(2)
        }

        RxView.clicks(service_staff_suggestion).subscribe {
            gotoSuggestionActivity(3)
        }

        RxView.clicks(business_suggestion).subscribe {
            gotoSuggestionActivity(4)
        }

        RxView.clicks(app_operation_is_not_understood).subscribe {
            gotoSuggestionActivity(5)
        }

    }

    private fun gotoSuggestionActivity(status: Int) {
        val intent = Intent(this, CommonSuggestionsActivity::class.java)
        // Read on the other side under the key "status"; both sides must use the same key.
        intent.putExtra("status", status)
        startActivity(intent)
    }

}
