package com.jaldalio.cleanuser.update.listener

import android.view.View

import com.jaldalio.cleanuser.update.model.UiConfig
import com.jaldalio.cleanuser.update.model.UpdateConfig

/**
 * 更新界面初始化完成: called with the update screen's root view once the title, content and
 * buttons are set, so the caller can fill in more of its own layout.
 */
interface OnInitUiListener {
    fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig)
}
