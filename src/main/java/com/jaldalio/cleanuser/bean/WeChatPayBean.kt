/*
 * Gson reads a payment response into this class: a success flag, a message, and the app, merchant,
 * prepay, nonce, timestamp and sign strings.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class WeChatPayBean(
        @SerializedName("AppId") var appId: String,
        @SerializedName("IsSuccessful") var isSuccessful: Boolean,
        @SerializedName("MerchantId") var merchantId: String,
        @SerializedName("Message") var message: String,
        @SerializedName("Nonce") var nonce: String,
        @SerializedName("PrepayId") var prepayId: String,
        @SerializedName("Sign") var sign: String,
        @SerializedName("Timestamp") var timestamp: String
)
{
        /**
         * Replaces the data class's generated text so values are labeled with their JSON key
         * names, such as PrepayId= and Sign=.
         */
        override fun toString(): String {
                return "WeChatPayBean(AppId=$appId, IsSuccessful=$isSuccessful, MerchantId=$merchantId, Message=$message, Nonce=$nonce, PrepayId=$prepayId, Sign=$sign, Timestamp=$timestamp)"
        }
}
