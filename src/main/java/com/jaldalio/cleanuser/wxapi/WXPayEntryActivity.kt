package com.jaldalio.cleanuser.wxapi

import com.jaldalio.cleanuser.event.WeChatPaySuccessEvent
import com.jaldalio.cleanuser.utils.RxBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * WeChat Pay's callback screen: a successful payment posts WeChatPaySuccessEvent, which the paying
 * screen shows as paid. It always closes.
 */
class WXPayEntryActivity : WXCallbackActivity() {

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.post(WeChatPaySuccessEvent())
        }
        finish()
    }
}
