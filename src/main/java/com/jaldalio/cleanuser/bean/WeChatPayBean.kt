package com.jaldalio.cleanuser.bean

data class WeChatPayBean(
        var AppId: String,
        var IsSuccessful: Boolean,
        var MerchantId: String,
        var Message: String,
        var Nonce: String,
        var PrepayId: String,
        var Sign: String,
        var Timestamp: String
)
{
        /**
         * Gives the same text the data-class default would, with Sign and Nonce printed in full.
         */
        override fun toString(): String {
                return "WeChatPayBean(AppId=$AppId, IsSuccessful=$IsSuccessful, MerchantId=$MerchantId, Message=$Message, Nonce=$Nonce, PrepayId=$PrepayId, Sign=$Sign, Timestamp=$Timestamp)"
        }
}
