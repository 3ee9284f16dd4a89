package com.jaldalio.cleanuser.view

import android.content.Context
import android.util.AttributeSet

/**
 * 圆形图片 (the map marker's avatar): the same round picture as CircleImageView
 */
class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CircleImageView(context, attrs, defStyleAttr)
