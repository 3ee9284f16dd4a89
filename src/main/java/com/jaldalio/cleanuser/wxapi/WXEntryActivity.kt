package com.jaldalio.cleanuser.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.jaldalio.cleanuser.event.WeChatLoginEvent
import com.jaldalio.cleanuser.utils.Constant
import com.jaldalio.cleanuser.utils.RxBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's callback screen: a successful login authorisation posts WeChatLoginEvent(code), which
 * LoginActivity turns into a login. It shows nothing and always closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var mApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mApi = WXAPIFactory.createWXAPI(this, Constant.WE_CHAT_APP_KEY, false)
        // An intent that is not WeChat's gets no callback, so the screen closes here.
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

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.post(WeChatLoginEvent(resp.code))
        }
        finish()
    }
}
