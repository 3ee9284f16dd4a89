package com.jaldalio.cleanuser.update.update

import android.content.Context
import android.content.Intent

import com.jaldalio.cleanuser.update.constant.UiType
import com.jaldalio.cleanuser.update.listener.OnInitUiListener
import com.jaldalio.cleanuser.update.model.UiConfig
import com.jaldalio.cleanuser.update.model.UpdateConfig

/**
 * 版本更新: init once, then set the update's url, texts and configs in a chain and call update(),
 * which opens the update screen.
 */
object UpdateAppUtils {

    private var context: Context? = null

    internal var url = ""
    internal var title: CharSequence = ""
    internal var content: CharSequence = ""
    internal var config = UpdateConfig()
    internal var ui = UiConfig(UiType.CUSTOM, null)
    internal var initUiListener: OnInitUiListener? = null

    /**
     * Keeps the application context, so a screen passed here is not held.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getInstance(): UpdateAppUtils = this

    fun apkUrl(apkUrl: String): UpdateAppUtils {
        url = apkUrl
        return this
    }

    fun updateTitle(title: CharSequence): UpdateAppUtils {
        this.title = title
        return this
    }

    fun updateContent(content: CharSequence): UpdateAppUtils {
        this.content = content
        return this
    }

    fun updateConfig(config: UpdateConfig): UpdateAppUtils {
        this.config = config
        return this
    }

    fun uiConfig(uiConfig: UiConfig): UpdateAppUtils {
        ui = uiConfig
        return this
    }

    fun setOnInitUiListener(onInitUiListener: OnInitUiListener?): UpdateAppUtils {
        initUiListener = onInitUiListener
        return this
    }

    /**
     * 显示更新界面. Does nothing before init.
     */
    fun update() {
        val context = context ?: return
        val intent = Intent(context, UpdateAppActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
