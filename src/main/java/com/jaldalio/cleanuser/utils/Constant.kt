/*
 * Shared constants: the keys under which PreferencesUtils stores user, city and address data,
 * fixed web page addresses, the default API base address, and integer codes used for request and
 * message handling.
 */
package com.jaldalio.cleanuser.utils

object Constant {
    //微信参数
    const val WE_CHAT_APP_KEY = "YOUR_WECHAT_APP_ID"
    /**
     * WE_CHAT_LOGIN and WE_CHAT_SHEAR hold distinct values, so callers can tell the two cases
     * apart.
     */
    const val WE_CHAT_LOGIN = 1
    const val WE_CHAT_SHEAR = 2



    //跳转web链接
    const val SJ_HTML_LINK_AGENT = "https://api.homeclean.example/h5/ApplyAgent.html"  //申请代理
    const val SJ_HTML_LINK_GUARANTEE = "https://api.homeclean.example/h5/ServiceGuarantee.html"  //服务保障
    const val SJ_HTML_LINK_RECRUIT = "https://api.homeclean.example/h5/RecruitCleaner.html"  //招募清洁人员
    const val SJ_HTML_LINK_INVITE = "https://api.homeclean.example/h5/InvitationUser/down.html" //邀请奖励

    /**
     * Ends with the query key, so the user id is appended directly to this string.
     */
    const val JALDALIO_WEB_URL = "https://staff.homeclean.example/login/employee?userid="

    //SharedPreferences
    const val NO_LONGER_PROMPT = "no_longer_prompt"    //不再提示
    const val HOME_ADDRESS = "home_address"    //首页选择地址
    const val IS_CONSENT_PROTOCOL = "is_consent_protocol"    //是否同意协议
    const val USER_AVATAR_URL = "user_avatar_url"    //用户头像
    const val USER_NAME = "user_name"    //用户昵称
    const val USER_ID = "user_id"    //用户id
    /**
     * AppUtils.isLogin reads this key, so clearing or removing it makes the user count as logged
     * out.
     */
    const val USER_PHONE = "user_phone"    //用户电话
    const val USER_MASSAGE_INDEX = "user_message_index"    //消息
    const val VIP_BALANCE = "vip_balance"    //用户余额
    const val VIP_LEVEL = "vip_level"    //用户等级
    const val USER_HAS_PAY_PASSWORD = "user_has_pay_password"    //是否设置支付密码
    const val CITY_LIST = "city_list"    //城市列表
    const val CITY_NAME = "city_name"    //城市名字
    const val CITY_CODE = "city_code"    //城市编码
    const val CLEAN_LIST = "clean_list"    //清洁项目列表


    const val ADDRESS = "address"
    /**
     * RetrofitUtils uses this as the default base address, and Retrofit's baseUrl requires the
     * trailing slash.
     */
    const val BASE_URL = "https://api.homeclean.example/"
    const val USER_HEAD_IMAGE = "USER_HEAD_IMAGE"
    const val LONGITUDE = "longitude"
    const val LATITUDE = "latitude"
    const val FIRST = "first"
    const val TYPE = "home"
    const val IS_SET_PAY_PWD = "IsSetPayPwd"
    /**
     * REQUEST_CODE_CHOOSE (19) and SDK_PAY_FLAG (20) differ, so the two codes cannot be mistaken
     * for each other.
     */
    const val REQUEST_CODE_CHOOSE = 19
    const val SDK_PAY_FLAG = 20
    const val SJ_TERMS_OF_SERVICE = "https://api.homeclean.example/H5/ServiceContract.html"//服务协议
    const val SJ_PRIVACY_POLICY = "https://api.homeclean.example/H5/privacyContract.html"//隐私协议条款
    const val SJ_BUSINESS_LICENSE = "https://api.homeclean.example/H5/BusinessLicence.html"     //营业执照
    const val Order = "order"
}
