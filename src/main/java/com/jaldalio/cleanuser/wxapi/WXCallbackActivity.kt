package com.jaldalio.cleanuser.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.jaldalio.cleanuser.utils.Constant
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * A screen WeChat answers the app through: it hands WeChat's intent to the SDK, whose answer
 * reaches onResp; it shows nothing, and an intent that isn't WeChat's closes it at once.
 */
abstract class WXCallbackActivity : Activity(), IWXAPIEventHandler {

    private lateinit var mApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mApi = WXAPIFactory.createWXAPI(this, Constant.WE_CHAT_APP_KEY, false)
        if (!mApi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!mApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }
}
