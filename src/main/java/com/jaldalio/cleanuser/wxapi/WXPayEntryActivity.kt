package com.jaldalio.cleanuser.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.jaldalio.cleanuser.event.WeChatPaySuccessEvent
import com.jaldalio.cleanuser.utils.Constant
import com.jaldalio.cleanuser.utils.RxBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat Pay's callback screen: a successful payment posts WeChatPaySuccessEvent, which the paying
 * screen shows as paid. It shows nothing and always closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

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
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.post(WeChatPaySuccessEvent())
        }
        finish()
    }
}
