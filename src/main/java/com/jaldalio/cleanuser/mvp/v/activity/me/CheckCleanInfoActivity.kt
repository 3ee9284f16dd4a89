/*
 * Shows a static screen that only sets its layout, with no data loading or click handling.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaldalio.cleanuser.R

class CheckCleanInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_clean_info)
    }
}
