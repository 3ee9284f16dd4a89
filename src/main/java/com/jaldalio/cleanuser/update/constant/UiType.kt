package com.jaldalio.cleanuser.update.constant

/**
 * 更新UI类型
 */
internal object UiType {
    /**
     * 简洁版
     */
    const val SIMPLE = "SIMPLE"

    /**
     * 丰富版
     */
    const val PLENTIFUL = "PLENTIFUL"

    /**
     * 自定义
     */
    const val CUSTOM = "CUSTOM"
}
