package com.jaldalio.cleanuser.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens. It declares nothing of its own: the screens declare initView,
 * showLoading, getUserId_2 and the like themselves.
 */
open class BaseActivity : AppCompatActivity()
