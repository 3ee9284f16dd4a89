package com.jaldalio.cleanuser.wxapi

import com.jaldalio.cleanuser.event.WeChatLoginEvent
import com.jaldalio.cleanuser.utils.RxBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * WeChat's callback screen: a successful login authorisation posts WeChatLoginEvent(code), which
 * LoginActivity turns into a login. It always closes.
 */
class WXEntryActivity : WXCallbackActivity() {

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.post(WeChatLoginEvent(resp.code))
        }
        finish()
    }
}
