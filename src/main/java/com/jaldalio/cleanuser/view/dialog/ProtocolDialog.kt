package com.jaldalio.cleanuser.view.dialog

import android.content.Context

/**
 * 用户协议和隐私政策弹窗: a CustomDialog that Back and an outside touch don't close, so the user
 * agrees or disagrees.
 */
class ProtocolDialog {

    class Builder(context: Context) : CustomDialog.Builder(context) {
        init {
            setCancelable(false)
        }
    }
}
