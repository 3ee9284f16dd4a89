/*
 * Declares the HTTP API of a home-cleaning customer app as a Retrofit interface. It covers SMS
 * codes, image upload, city and region lists, login, the home feed, payments, cleaning products
 * and cleaners, scheduling, order creation and follow-up, and the user's profile, addresses,
 * houses, coupons, favourites, bills and feedback. Retrofit builds the implementation at runtime
 * and resolves each relative path against the base URL of the Retrofit instance it was created
 * from. Each call returns an RxJava Observable, which only sends its request once something
 * subscribes to it. Most responses are wrapped in BaseModel<T>, but getOpenRegions, weChatPay and
 * getUnreadMessageCount decode straight into their own bean types.
 */
package com.jaldalio.cleanuser.api

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.AddressBean
import com.jaldalio.cleanuser.bean.CheckCleanDetailBean
import com.jaldalio.cleanuser.bean.CleanBean
import com.jaldalio.cleanuser.bean.CleanDetailBean
import com.jaldalio.cleanuser.bean.CleanProductBean
import com.jaldalio.cleanuser.bean.CleanerDetailBean1
import com.jaldalio.cleanuser.bean.CollectBean
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.bean.CouponBean
import com.jaldalio.cleanuser.bean.ExpenseDetailBean
import com.jaldalio.cleanuser.bean.HomeBean
import com.jaldalio.cleanuser.bean.HouseBean
import com.jaldalio.cleanuser.bean.MeDataBean
import com.jaldalio.cleanuser.bean.MessageBean
import com.jaldalio.cleanuser.bean.OpenCityBean
import com.jaldalio.cleanuser.bean.OpenRegionsBean
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.bean.OrderDetail
import com.jaldalio.cleanuser.bean.PayOrderBean
import com.jaldalio.cleanuser.bean.PresentSubscribeBean
import com.jaldalio.cleanuser.bean.PriceSpreadBean
import com.jaldalio.cleanuser.bean.RefundDetailBean
import com.jaldalio.cleanuser.bean.RenewOrderBean
import com.jaldalio.cleanuser.bean.SearchAddressBean
import com.jaldalio.cleanuser.bean.SelectServiceDateBean
import com.jaldalio.cleanuser.bean.SelectServiceProjectBean
import com.jaldalio.cleanuser.bean.TailAfterOrderBean
import com.jaldalio.cleanuser.bean.UnreadMessageBean
import com.jaldalio.cleanuser.bean.UploadImageBean
import com.jaldalio.cleanuser.bean.UserInfoBean
import com.jaldalio.cleanuser.bean.VersionBean
import com.jaldalio.cleanuser.bean.VipListBean
import com.jaldalio.cleanuser.bean.WeChatPayBean
import com.jaldalio.cleanuser.bean.WriteOrderInfoBean
import com.jaldalio.cleanuser.mvp.v.activity.specialService.SpecialServiceBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitService{

    //<editor-fold desc="common common common common common common common">
    /**
     * 获取验证码
     */
    @POST("api/v1/common/requestsms")
    fun requestSms(@Body phone: RequestBody): Observable<BaseModel<String>>

    /**
     * 图片上传
     */
    @Multipart
    @POST("api/v1/common/upload")
    fun uploadImage(@Part file: MultipartBody.Part): Observable<BaseModel<UploadImageBean>>

    /**
     * 多图片上传
     */
    @Multipart
    @POST("api/v1/common/multiFileUpload")
    fun uploadImageList(@Part file: Array<MultipartBody.Part>): Observable<BaseModel<List<UploadImageBean>>>

    /**
     * 获取城市列表
     */
    @POST("api/v1/cities/opencites")
    fun getOpenCityList(): Observable<BaseModel<List<OpenCityBean>>>

    /**
     * 获取开通城市
     */
    @POST("api/v1/cities/openRegions")
    fun getOpenRegions(): Observable<OpenRegionsBean>

    /**
     * 获取vip列表
     */
    @GET("api/v1/common/vipDiscount")
    fun getVIPList(): Observable<BaseModel<List<VipListBean>>>

    /**
     * 获取当前版本号
     */
    @GET("api/v1/version")
    fun getVersionCode(): Observable<BaseModel<VersionBean>>
    //</editor-fold>
    //<editor-fold desc="login login login login login login login">
    /**
     * 验证码登录
     */
    @POST("api/v1/user/login")
    fun userLogin(@Body body: RequestBody): Observable<BaseModel<UserInfoBean>>

    /**
     * 绑定手机号
     */
    @POST("api/v1/usesrs/BindPhone")
    fun bindPhone(@Query("code")code:String, @Body body: RequestBody): Observable<BaseModel<UserInfoBean>>
    //</editor-fold>
    //<editor-fold desc="home home home home home home home">
    /**
     * 首页
     */
    @GET("api/v1/home")
    fun getHomeInfo(@Query("city") city: String,
                    @Query("longi") longi: Double,
                    @Query("lat") lat: Double): Observable<BaseModel<HomeBean>>

    /**
     * 密保卡付款
     */
    @POST("api/v1/hryjpay/unifiedorder")
    fun passwordPayment(@Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 微信支付
     */
    @POST("api/v1/wxpay/unifiedorder")
    fun weChatPay(@Body body: RequestBody): Observable<WeChatPayBean>

    /**
     * 支付宝支付
     */
    @POST("api/v1/ali/unifiedorder")
    fun aliPayment(@Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 获取最近订单
     */
    @GET("api/v1/users/{userId}/orders")
    fun getOrderList(@Path("userId") userId: String,
                     @Query("status") status: Int,
                     @Query("lastId") lastId: String): Observable<BaseModel<List<OrderBean>>>

    /**
     * 获取未读消息数量
     */
    @GET("api/v1/users/{userId}/unreadcount")
    fun getUnreadMessageCount(@Path("userId") userId: String,
                              @Query("userBaseIndex") userBaseIndex: Int): Observable<UnreadMessageBean>
    //</editor-fold>
    //<editor-fold desc="service find service find service find service find">
    /**
     * 特色服务数据
     */
    @GET("api/v1/SpecialServicesList")
    fun getSpecialServicesList(@Query("code") code:String): Observable<BaseModel<List<SpecialServiceBean>>>

    /**
     * 特色服务列表
     */
    @GET("api/v1/specialcleanproducts")
    fun specialcleanproducts(@Query("code") code:String,
                             @Query("type") type:Int,
                             @Query("long") longitude:Double,
                             @Query("lat") latitude:Double,
                             @Query("SpecialType") specialType:String): Observable<BaseModel<List<CleanProductBean>>>

    /**
     * 清洁方案
     */
    @GET("api/v1/cleanproducts")
    fun getCleanProductList(@Query("code") code:String,
                            @Query("type") type:Int,
                            @Query("lgt") longitude:Double,
                            @Query("lat") latitude:Double): Observable<BaseModel<List<CleanProductBean>>>

    /**
     * 清洁方案详情
     */
    @GET("api/v1/cleanproducts/{productId}")
    fun getCleanDetail(@Path("productId") productId:String): Observable<BaseModel<CleanDetailBean>>

    /**
     * 清洁方案评论
     */
    @GET("api/v1/comments/{productId}")
    fun getProductCommentList(@Path("productId") productId:String,
                              @Query("lastId") lastId:Int): Observable<BaseModel<List<CommentBean>>>



    /**
     * 保洁员列表
     */
    @GET("api/v1/map/cleaners/list")
    fun getCleanList(@Query("cleanType") cleanType:String,
                     @Query("lastId") lastId:Int,
                     @Query("lgt") longitude:Double,
                     @Query("lat") latitude:Double,
                     @Query("code") code:String):Observable<BaseModel<List<CleanBean>>>

    /**
     * 保洁员列表(地图)
     */
    @GET("api/v1/map/cleaners")
    fun getAMapCleanList(@Query("cleanType") cleanType:Int,
                         @Query("lgt") longitude:Double,
                         @Query("lat") latitude:Double,
                         @Query("code") code:String):Observable<BaseModel<List<CleanBean>>>

    /**
     * 保洁员详情
     */
    @GET("api/v1/cleaners/detail/{cleanerId}")
    fun getCleanerDetail(@Path("cleanerId") cleanerId:String,
                         @Query("userId") userId:String,
                         @Query("lgt") longitude:Double,
                         @Query("lat") latitude:Double): Observable<BaseModel<CleanerDetailBean1>>

    /**
     * 保洁员评论
     */
    @GET("api/v1/cleaners/{cleanerId}/comment")
    fun getCleanCommentList(@Path("cleanerId") cleanerId:String,
                            @Query("lastId") lastId:Int): Observable<BaseModel<List<CommentBean>>>

    /**
     * 服务项目选择
     */
    @GET("api/v1/cleaners/{cleanerId}/choiceservice")
    fun getServiceProjectList(@Path("cleanerId") cleanerId:String): Observable<BaseModel<List<SelectServiceProjectBean>>>

    /**
     * 选择服务时间
     */
    @GET("api/v1/users/{userId}/orders/selectTime")
    fun getSelectServiceDate(@Path("userId") userId:String,
                             @Query("date") date:String,
                             @Query("cleanerId") cleanerId:String): Observable<BaseModel<SelectServiceDateBean>>
    /**
     * 选择预定时间
     */
    @GET("api/v1/users/{userId}/orders/selectTime")
    fun getReservedSelectServiceDate(@Path("userId") userId:String,
                             @Query("date") date:String): Observable<BaseModel<SelectServiceDateBean>>

    /**
     * 填写订单信息
     */
    @GET("api/v1/users/{userId}/orders/preInfo")
    fun getWriteOrderInfo(@Path("userId") userId:String,
                          @Query("cleanerId") cleanerId:String,
                          @Query("productId") productId:String): Observable<BaseModel<WriteOrderInfoBean>>
    //</editor-fold>
    //<editor-fold desc="order order order order order order order">
    /**
     * 创建订单
     */
    @POST("api/v1/users/{userId}/orders/create")
    fun createOrder(@Path("userId") userId:String,@Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 获取支付信息
     */
    @GET("api/v1/users/{userId}/prepayinfo")
    fun getPaymentOrderInfo(@Path("userId") userId:String,@Query("orderNo") orderNo: String): Observable<BaseModel<PayOrderBean>>
    //</editor-fold>
    //<editor-fold desc="user user user user user user user">
    /**
     * 获取用户基本信息
     */
    @GET("api/v1/users/{userId}/profile")
    fun getUserInfo(@Path("userId") userId:String): Observable<BaseModel<UserInfoBean>>

    /**
     * 获取个人中心数据
     */
    @GET("api/v1/users/{userId}/profile")
    fun getMeDataInfo(@Path("userId") userId:String,@Query("code") code:String): Observable<BaseModel<MeDataBean>>

    /**
     * 更新头像
     */
    @POST("api/v1/usesrs/{userId}/updateavatar")
    fun updateAvatarUrl(@Path("userId") userId:String,
                        @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 获取地址列表
     */
    @GET("api/v1/users/{userId}/addresslist")
    fun getAddressList(@Path("userId") userId:String): Observable<BaseModel<List<AddressBean>>>

    /**
     * 删除地址
     */
    @POST("api/v1/users/{userId}/address/del")
    fun deleteAddress(@Path("userId") userId:String,
                      @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 编辑地址
     */
    @POST("api/v1/users/{userId}/address/update")
    fun compileAddress(@Path("userId") userId:String,
                       @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 创建地址
     */
    @POST("api/v1/users/{userId}/address/create")
    fun createAddress(@Path("userId") userId:String,
                      @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 搜索地址
     */
    @GET("api/v1/locations/search")
    fun getSearchAddressList(@Query("city") city:String,
                             @Query("keyword") keyword:String,
                             @Query("latitude") latitude:Double,
                             @Query("longitude") longitude:Double): Observable<BaseModel<List<SearchAddressBean>>>


    /**
     * 获取聊天信息
     */
    @GET("api/v1/users/{userId}/usermsg")
    fun getMessageList(@Path("userId") userId:String,
                       @Query("index") index:Int): Observable<BaseModel<List<MessageBean>>>
    /**
     * 获取密保卡余额
     */
    @GET("api/v1/users/{userId}/wallet")
    fun getVIPBalance(@Path("userId") userId:String): Observable<BaseModel<String>>

    /**
     * 充值密保卡
     */
    @POST("api/v1/users/{userId}/balances/recharge")
    fun rechargeVIP(@Path("userId") userId:String,
                    @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 获取优惠券列表
     */
    @GET("api/v1/users/{userId}/coupons")
    fun getCoupons(@Path("userId") userId:String,
                   @Query("isExpired") isExpired:Int): Observable<BaseModel<List<CouponBean>>>

    /**
     * 获取收藏列表
     */
    @GET("api/v1/users/{userId}/favorite/cleaners")
    fun getCollectList(@Path("userId") userId:String,
                       @Query("lastId") lastId:Int): Observable<BaseModel<List<CollectBean>>>

    /**
     * 收藏保洁员
     */
    @POST("api/v1/users/{userId}/favoriteCleaner")
    fun collectCleaner(@Path("userId") userId:String,
                       @Query("cleanerId") cleanerId:String): Observable<BaseModel<String>>

    /**
     * 取消收藏保洁员
     */
    @POST("api/v1/users/{userId}/unfavoriteCleaner")
    fun cancelCollectCleaner(@Path("userId") userId:String,
                             @Query("cleanerId") cleanerId:String): Observable<BaseModel<String>>

    /**
     * 获取房屋信息列表
     */
    @GET("api/v1/users/{userId}/houses")
    fun getHouseList(@Path("userId") userId:String): Observable<BaseModel<List<HouseBean>>>

    /**
     * 删除房屋接口
     */
    @POST("api/v1/houses/{houseId}/del")
    fun deleteHouse(@Path("houseId") houseId:Int): Observable<BaseModel<String>>

    /**
     * 编辑房屋
     */
    @POST("api/v1/houses/{houseId}/edit")
    fun compileHouse(@Path("houseId") houseId:Int,
                     @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 新建房屋
     */
    @POST("api/v1/users/{userId}/houses/new")
    fun createHouse(@Path("userId") userId:String,@Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 修改登陆密码
     */
    @POST("api/v1/users/{phone}/forgetpassword")
    fun modifyLoginPassword(@Path("phone") phone:String,@Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 修改支付密码
     */
    @POST("api/v1/users/{userId}/updatepaypassword")
    fun modifyPayPassword(@Path("userId") userId:String,@Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 修改名字
     */
    @POST("api/v1/usesrs/{userId}/updatebaseinfo")
    fun modifyName(@Path("userId") userId:String,
                   @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 修改手机号
     */
    @POST("api/v1/users/{userId}/updatephone")
    fun modifyPhone(@Path("userId") userId:String,
                    @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 获取支出账单列表
     */
    @GET("api/v1/users/{userId}/memberCardBills")
    fun getExpenseBillList(@Path("userId") userId:String,
                           @Query("lastId") lastId:Int): Observable<BaseModel<List<ExpenseDetailBean>>>

    /**
     * 删除支出账单
     */
    @POST("api/v1/users/{userId}/deleteBill")
    fun deleteExpenseBill(@Path("userId") userId:String,
                          @Query("billId") billId:Int): Observable<BaseModel<String>>

    /**
     * 投诉保洁员，取得已完成订单数据
     */
    @GET("api/v1/feedback/{userId}/completeOrders")
    fun getComplainOrderList(@Path("userId") userId:String): Observable<BaseModel<List<OrderBean>>>

    /**
     * 用户投诉或反馈
     */
    @POST("api/v1/feedback/submit")
    fun submitFeedback(@Body body: RequestBody): Observable<BaseModel<String>>
    //</editor-fold>
    //<editor-fold desc="order order order order order order order">
    /**
     * 获取加钟尾单实时跟踪
     */
    @GET("api/v1/orders/{orderNo}/trace")
    fun getTailAfterOrderList(@Path("orderNo") orderNo:String): Observable<BaseModel<List<TailAfterOrderBean>>>

    /**
     * 续订服务
     */
    @GET("api/v1/orders/{orderNo}/renew")
    fun renewOrder(@Path("orderNo") orderNo:String): Observable<BaseModel<RenewOrderBean>>

    /**
     * 预定服务中取值
     */
    @GET("api/v1/orders/{orderNo}/reservationDetail")
    fun getPresentSubscribeInfo(@Path("orderNo") orderNo:String): Observable<BaseModel<PresentSubscribeBean>>

    /**
     * 申请退款
     */
    @POST("api/v1/users/{userId}/orders/applyRefund")
    fun applyRefund(@Path("userId") userId:String,
                    @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 获取退款详情
     */
    @GET("api/v1/users/{userId}/orders/refundDetail")
    fun getRefundDetail(@Path("userId") userId:String,
                        @Query("orderNo") orderNo:String): Observable<BaseModel<RefundDetailBean>>
    /**
     * 取消订单
     */
    @POST("api/v1/orders/{orderNo}/cancel")
    fun cancelOrder(@Path("orderNo") orderNo:String,
                    @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 确认完成
     */
    @POST("api/v1/orders/{orderNo}/clean")
    fun confirmOrder(@Path("orderNo") orderNo:String): Observable<BaseModel<String>>

    /**
     * 删除订单
     */
    @POST("api/v1/orders/{orderNo}/del")
    fun deleteOrder(@Path("orderNo") orderNo:String): Observable<BaseModel<String>>

    /**
     * 评价
     */
    @POST("api/v1/orders/{orderNo}/comment")
    fun orderComment(@Path("orderNo") orderNo:String,
                     @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 创建补差
     */
    @POST("api/v1/orders/{orderNo}/compensate/create")
    fun createPriceSpread(@Path("orderNo") orderNo:String,
                          @Body body: RequestBody): Observable<BaseModel<String>>

    /**
     * 获取补差额
     */
    @GET("api/v1/orders/{orderNo}/compensateprice")
    fun getPriceSpread(@Path("orderNo") orderNo:String): Observable<BaseModel<PriceSpreadBean>>

    /**
     * 获取保洁完成详情
     */
    @GET("api/v1/orders/{orderNo}/CompleteInfo")
    fun getCheckCleanDetail(@Path("orderNo") orderNo:String): Observable<BaseModel<CheckCleanDetailBean>>

    /**
     * 获取订单详情
     */
    @GET("api/v1/orders/{orderNo}")
    fun getOrderDetail(@Path("orderNo") orderNo:String): Observable<BaseModel<OrderDetail>>
    //</editor-fold>

}
