package com.jaldalio.cleanuser.update.model

/**
 * 更新界面配置
 * @param uiType one of UiType's names
 * @param customLayoutId the layout the update screen shows
 */
class UiConfig(var uiType: String, var customLayoutId: Int?)
