/*
 * Drives the home screen: it sets up a banner and seven lists, holds back location and update
 * checks until a stored consent flag is set, and fills every section from one home-info result.
 * Control runs from onActivityCreated through initView and initClick, then either straight to
 * location and the version check or through the consent dialog first. A location fix or a city
 * picked on another screen is written to preferences, and the presenter reads the city code and
 * coordinates back through getCity, getLongitude and getLatitude, so each save must come before
 * its getHomeInfo call. Several list fields are the same objects handed to their adapters, so
 * refreshes clear and refill them in place and then notify the adapter. Taps on the lists come
 * back through one onItemClick that branches on the adapter's type.
 */
package com.jaldalio.cleanuser.mvp.v.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldalio.cleanuser.AppContextHelper
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.Banner
import com.jaldalio.cleanuser.bean.HomeBean
import com.jaldalio.cleanuser.bean.HotGoods
import com.jaldalio.cleanuser.bean.OpenRegion1
import com.jaldalio.cleanuser.bean.PopupWindow
import com.jaldalio.cleanuser.bean.ProductOther
import com.jaldalio.cleanuser.bean.Promotion
import com.jaldalio.cleanuser.bean.QualityServcies
import com.jaldalio.cleanuser.bean.VersionBean
import com.jaldalio.cleanuser.event.AddressSelectEvent
import com.jaldalio.cleanuser.event.HomeCitySelectEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.UpdateVersionPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.UpdateVersionPresenterImpl
import com.jaldalio.cleanuser.mvp.p.fragment.HomeFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.HomeFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.p.fragment.SubscribeFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.SubscribeFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.clean.CleanClassifyActivity
import com.jaldalio.cleanuser.mvp.v.activity.clean.CleanDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CleanerDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.HomeCitySelectActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.MessageActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WebViewActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.MemberCardActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.VIPActivity
import com.jaldalio.cleanuser.mvp.v.activity.specialService.SpecialServiceActivity
import com.jaldalio.cleanuser.mvp.v.adapter.GoldMedaleCelanAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.HandymanAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.HomeProductsAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.HomeQualityServiceAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.ProductsAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.PromotionAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.SpecialServiceAdapter
import com.jaldalio.cleanuser.mvp.v.view.fragment.HomeFragmentView
import com.jaldalio.cleanuser.mvp.v.view.fragment.SubscribeFragmentView
import com.jaldalio.cleanuser.mvp.v.view.me.UpdateVersionView
import com.jaldalio.cleanuser.update.listener.OnInitUiListener
import com.jaldalio.cleanuser.update.model.UiConfig
import com.jaldalio.cleanuser.update.model.UpdateConfig
import com.jaldalio.cleanuser.update.update.UpdateAppUtils
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.GlideImageLoader
import com.jaldalio.cleanuser.utils.GsonUtils
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.LiveDateBus
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.dialog.ActiveDialog
import com.jaldalio.cleanuser.view.dialog.CustomDialog
import com.jaldalio.cleanuser.view.dialog.ProtocolDialog
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.listener.OnBannerListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : Fragment(), HomeFragmentView, SubscribeFragmentView,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    UpdateVersionView {
    // This is the same list object handed to mProductsAdapter in initView. getHomeInfoSuccess
    // clears and refills it in place and then notifies the adapter, so assigning a new list here
    // would cut it off from the adapter.
    private var mProductList: ArrayList<HotGoods> = ArrayList()
    // Banner beans in display order. The banner click reads mBannerList[position], so this list
    // must stay aligned index for index with mBannerUrlList.
    private var mBannerList: ArrayList<Banner> = ArrayList()
    // Image URLs fed to the banner, one for each entry of mBannerList at the same index.
    private var mBannerUrlList: ArrayList<String> = ArrayList()
    // Holds the RxBus subscription from subscribeString and is cleared in onDestroy.
    private val mCompositeDisposable = CompositeDisposable()
    // This is the same object as the quality-service adapter's data, and getHomeInfoSuccess
    // refills it in place.
    private var mServiceList: ArrayList<QualityServcies> = ArrayList()
    private lateinit var mProductsAdapter: ProductsAdapter
    private lateinit var mHandymanAdapter: HandymanAdapter
    private lateinit var mHomeQualityServiceAdapter: HomeQualityServiceAdapter
    private lateinit var mPromotionAdapter: PromotionAdapter
    private lateinit var mUpdateVersionPresenter: UpdateVersionPresenter
    // This presenter is lateinit and created at the end of initView. Location callbacks and bus
    // events that call getHomeInfo therefore depend on initView having run first.
    lateinit var mHomeFragmentPresenter: HomeFragmentPresenter
    private lateinit var mSubscribeFragmentPresenter: SubscribeFragmentPresenter
    // initLocationStart creates this client on first use and reuses it on later starts. onDestroy
    // stops and destroys it.
    var mLocationClient: AMapLocationClient? = null
    // A single option object that getDefaultOption reconfigures each time location starts.
    private val mLocationOption = AMapLocationClientOption()
    // Title of the recruit entry from the last home-info result. It becomes the web page title
    // when the recruit image is tapped.
    private var mTitle: String = ""
    private var mUrl: String = ""
    // Data list of mHandymanAdapter. It is refilled in place and followed by notifyDataSetChanged.
    private var mProductOther: ArrayList<ProductOther> = ArrayList()
    // Data list of mPromotionAdapter. onItemClick indexes it directly, so its positions match the
    // adapter's.
    private var mPromotionList: ArrayList<Promotion> = ArrayList()
    private lateinit var specialServiceAdapter: SpecialServiceAdapter
    private lateinit var goldMedaleCelanAdapter: GoldMedaleCelanAdapter
    private lateinit var homeProductsAdapter: HomeProductsAdapter

    // Assigned only in getHomeInfoSuccess. Promotion taps of type 2 read it, so they depend on a
    // home-info result having arrived.
    private lateinit var mPopupWindow: PopupWindow

    // Set after the first location failure seen while coarse location permission is granted. This
    // limits the failure dialog to at most one showing per fragment instance.
    var isStart = false

    // Created first in onActivityCreated because initLocation and initVersion both request
    // permissions through it.
    private lateinit var mRxPermissions: RxPermissions

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mRxPermissions = RxPermissions(this)

        // initView runs before initClick and before any location or version work. It binds the
        // adapters and creates mHomeFragmentPresenter, which the location callback calls.
        initView()
        initClick()
        // Initialised here, before any version result can reach getVersionSuccess, which uses
        // UpdateAppUtils.getInstance().
        activity?.let { UpdateAppUtils.init(it) }
        mUpdateVersionPresenter = UpdateVersionPresenterImpl(this)

        // The protocol dialog's agree button stores this consent. Once it is set, location starts
        // directly and the version check runs; before that, neither starts until the user agrees.
        // The consented branch calls initLocationStart rather than initLocation, so no location
        // permission request is made on this path.
        if (PreferencesUtils.getBoolean("is_consent_protocol", false)) {
            initLocationStart()
            initVersion()
        } else {
            showProtocolDialog()
        }
    }

    // Requests fine location through RxPermissions and starts the AMap client only if it is
    // granted. A denial shows a toast that names the refused permission. requestEach emits one
    // Permission per requested name, and here only one is requested.
    @SuppressLint("CheckResult")
    private fun initLocation() {
        mRxPermissions
            .requestEach(android.Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Consumer<Permission> {
                override fun accept(it: Permission) {
                    if (it.granted) {
                        initLocationStart()
                    } else {
                        val msg = "${it.name}权限被禁止！请打开权限，否则部分功能无法使用"
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    // Asks for write access to external storage before the version check. The presenter's
    // getVersion runs only when access is granted; otherwise a toast reports the denial and no
    // update check happens.
    @SuppressLint("CheckResult")
    private fun initVersion() {
        mRxPermissions
            .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    if (t) {
                        mUpdateVersionPresenter.getVersion()
                    } else {
                        val msg = "权限被禁止！请打开权限，否则部分功能无法使用"
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    // Shows the consent dialog on first run. Disagreeing moves the task to the background without
    // saving anything, so the dialog appears again on the next onActivityCreated. Agreeing
    // requests location, starts the version check and then stores is_consent_protocol as true,
    // which makes later launches skip this dialog.
    private fun showProtocolDialog() {
        // activity is null when the fragment is detached. In that case builder is null, every
        // chained call below is skipped and no dialog shows.
        val builder = activity?.let { ProtocolDialog.Builder(it) }
        builder?.setTitle(getString(R.string.protocol_title))
        builder?.setMessage("请务必阅读、充分理解“用户服务协议”和“隐私政策”各条款，包括但不限于：为了向您提供预约、订单状态变化等服务，我们需要收集您的设备信息、操作日志等个人信息。\n" +
                "您可阅读《用户服务协议》《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。")
        builder
            ?.setNegativeButton(R.string.disagree, DialogInterface.OnClickListener { dialog, which ->
                activity?.moveTaskToBack(true)
                dialog.dismiss()
            })
            ?.setPositiveButton(R.string.agree_and_continue,
                DialogInterface.OnClickListener { dialog, which ->
                    initLocation()
                    initVersion()
                    PreferencesUtils.saveValue("is_consent_protocol", true)
                    dialog.dismiss()
                })
            ?.create()
            ?.show()
    }

    // Applies status-bar styling, subscribes to the bus and wires seven lists: three horizontal
    // linear lists, two two-column grids and two vertical lists. The first four adapters get the
    // fragment's own list fields as data; the last three get their data later through setNewData.
    private fun initView() {
        activity?.let { StatusBarUtil.setTransparentForWindow(it) }
        StatusBarUtil.setPaddingTop(activity, toolbar)
        activity?.let { StatusBarUtil.setDarkMode(it) }
        // The bus events are delivered through the main-thread scheduler, so a HomeCitySelectEvent
        // is handled after this method returns, by which time mHomeFragmentPresenter has been
        // assigned below.
        mCompositeDisposable.add(subscribeString())
        val mLayoutManager1 = LinearLayoutManager(activity)
        mLayoutManager1.orientation = LinearLayoutManager.HORIZONTAL // 设置为横向布局
        productRecyclerView.layoutManager = mLayoutManager1
        mProductsAdapter = ProductsAdapter()
        productRecyclerView.adapter = mProductsAdapter
        // The fragment is the item click listener for each adapter that sets one, so those taps
        // all funnel into onItemClick.
        mProductsAdapter.onItemClickListener = this
        mProductsAdapter.setNewData(mProductList)

        val mLayoutManager2 = LinearLayoutManager(activity)
        mLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL // 设置为横向布局
        specialtyRecyclerView.layoutManager = mLayoutManager2
        mHomeQualityServiceAdapter = HomeQualityServiceAdapter()
        specialtyRecyclerView.adapter = mHomeQualityServiceAdapter
        // This adapter gets no click listener, so taps on its items never reach onItemClick.
        mHomeQualityServiceAdapter.setNewData(mServiceList)

        val mLayoutManager3 = LinearLayoutManager(activity)
        mLayoutManager3.orientation = LinearLayoutManager.HORIZONTAL
        handyman_rv.layoutManager = mLayoutManager3
        mHandymanAdapter = HandymanAdapter()
        handyman_rv.adapter = mHandymanAdapter
        mHandymanAdapter.setNewData(mProductOther)
        mHandymanAdapter.onItemClickListener = this

        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        mPromotionAdapter = PromotionAdapter()
        recyclerView.adapter = mPromotionAdapter
        mPromotionAdapter.setNewData(mPromotionList)
        mPromotionAdapter.onItemClickListener = this

        special_service_rv.layoutManager = GridLayoutManager(activity, 2)
        specialServiceAdapter = SpecialServiceAdapter()
        special_service_rv.adapter = specialServiceAdapter
        specialServiceAdapter.onItemClickListener = this

        gold_medal_clean_rv.layoutManager = LinearLayoutManager(activity)
        goldMedaleCelanAdapter = GoldMedaleCelanAdapter()
        // Only this adapter gets a child click listener, and onItemChildClick handles its view_all
        // button.
        goldMedaleCelanAdapter.onItemChildClickListener = this
        gold_medal_clean_rv.adapter = goldMedaleCelanAdapter
        goldMedaleCelanAdapter.onItemClickListener = this

        products_rv.layoutManager = LinearLayoutManager(activity)
        homeProductsAdapter = HomeProductsAdapter()
        products_rv.adapter = homeProductsAdapter
        homeProductsAdapter.onItemClickListener = this

        // The presenters are created after the adapters, so their callbacks find the adapters
        // already set.
        mHomeFragmentPresenter = HomeFragmentPresenterImpl(this)
        mSubscribeFragmentPresenter = SubscribeFragmentPresenterImpl(this)
    }

    // Binds the header, banner and recruit-image clicks. The message screen opens only when
    // AppContextHelper.goLogin(activity) returns true, while the city picker and the
    // special-service list open without that check.
    private fun initClick() {
        RxView.clicks(field_message).subscribe {
            if (AppContextHelper.goLogin(activity)) {
                val intent = Intent(activity, MessageActivity::class.java)
                startActivity(intent)
            }
        }
        RxView.clicks(address).subscribe {
            val intent = Intent(activity, HomeCitySelectActivity::class.java)
            startActivity(intent)
        }
        RxView.clicks(view_all_special_service).subscribe {
            activity?.let {
                SpecialServiceActivity.startActivity(it, 0, 0)
            }
        }
        // A banner with jumpType 1 opens the VIP screen after the login check. Any other jumpType
        // opens its navigationUrl in the web view, titled with the banner's title.
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // position indexes mBannerList, which has the same order as the image URLs given
                // to the banner in getHomeInfoSuccess.
                val bannerBean = mBannerList[position]
                if (banner != null) {
                    if (bannerBean.jumpType == 1) {
                        if (AppContextHelper.goLogin(activity)) {
                            startActivity(Intent(activity, VIPActivity::class.java))
                        }
                    } else {
                        gotoWebViewActivity(bannerBean.navigationUrl, bannerBean.title)
                    }
                }
            }
        })
        RxView.clicks(clean_recruit_image).subscribe {
            // Opens the fixed recruit page in the web view, titled with mTitle from the last
            // home-info result.
            gotoWebViewActivity("https://api.cleanerjobs.example/h5/RecruitCleaner.html", mTitle)
        }
    }

    // Only the view_all child is handled. It posts an empty string on the clean_list channel of
    // LiveDateBus for whichever observer listens there.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.view_all -> {
                LiveDateBus.get().post("clean_list", "")
            }
        }
    }

    // Dispatches a tap by the adapter's concrete type through independent if checks. Taps from
    // special services, home products and gold-medal cleaners open their screens directly, while
    // hot goods, handyman and promotion taps first require AppContextHelper.goLogin to return
    // true.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is SpecialServiceAdapter) {
            val productId = adapter.data[position].productId
            activity?.let { CleanDetailActivity.startActivity(it, productId.toString()) }
        }
        // Only product types 1 to 3 open the classify screen, with the type passed as the type
        // extra. For example, type 2 opens it with type=2, while type 0 or 4 does nothing.
        if (adapter is HomeProductsAdapter && adapter.data[position].productType in 1..3) {
            val intent = Intent(activity, CleanClassifyActivity::class.java)
            intent.putExtra("type", adapter.data[position].productType)
            startActivity(intent)
        }
        if (adapter is GoldMedaleCelanAdapter) {
            val intent = Intent(activity, CleanerDetailActivity::class.java)
            intent.putExtra("cleanerId", adapter.data[position].id)
            startActivity(intent)
        }
        if (adapter is ProductsAdapter) {
            if (AppContextHelper.goLogin(activity)) {
                // If the item comes back null, nothing opens.
                val hotGoods = mProductsAdapter.getItem(position)
                if (hotGoods != null) {
                    // Builds a sign-in link from stored user data. The id and phone are appended
                    // as stored, while the name, avatar URL and the item's navigationUrl go
                    // through Uri.encode, and source is fixed at 3. The item's title becomes the
                    // page title.
                    gotoYiQuWebViewActivity(
                        "https://eq.homeservice.example/login/employee?userid=" + PreferencesUtils.getString(
                            "user_id", ""
                        ) + "&name=" + Uri.encode(PreferencesUtils.getString(
                            "user_name",
                            ""
                        )) + "&avatar=" + Uri.encode(PreferencesUtils.getString(
                            "user_avatar_url",
                            ""
                        )) + "&phone=" + PreferencesUtils.getString(
                            "user_phone",
                            ""
                        ) + "&source=3&returnUrl=" + Uri.encode(hotGoods.navigationUrl), hotGoods.title
                    )
                }
            }
        }
        // Opens the special-service screen for the tapped handyman item's productType, with 0 as
        // the second argument.
        if (adapter is HandymanAdapter) {
            if (AppContextHelper.goLogin(activity)) {
                activity?.let {
                    SpecialServiceActivity.startActivity(
                        it,
                        mHandymanAdapter.data[position].productType, 0
                    )
                }
            }
        }
        if (adapter is PromotionAdapter) {
            if (AppContextHelper.goLogin(activity)) {
                // Reads from mPromotionList rather than from the adapter. The adapter was given
                // this same list, so the positions agree.
                val promotionBean = mPromotionList[position]
                if (promotionBean != null) {
                    // promoType 0 opens the same kind of sign-in link as hot goods, but with a
                    // fixed return page. Type 1 opens the VIP screen when the stored vip_level is
                    // above 0, and the member-card screen otherwise. Type 2 handles the popup
                    // stored from home info, and any other type does nothing.
                    when (promotionBean.promoType) {
                        0 -> {
                            gotoYiQuWebViewActivity(
                                "https://eq.homeservice.example/login/employee?userid=" + PreferencesUtils.getString(
                                    "user_id",
                                    ""
                                ) + "&name=" + Uri.encode(PreferencesUtils.getString(
                                    "user_name",
                                    ""
                                )) + "&avatar=" + Uri.encode(PreferencesUtils.getString(
                                    "user_avatar_url",
                                    ""
                                )) + "&phone=" + PreferencesUtils.getString(
                                    "user_phone",
                                    ""
                                ) + "&source=3&returnUrl=http://wxapi.homeservice-cn.example/home/index",
                                promotionBean.title
                            )
                        }
                        1 -> {
                            if (PreferencesUtils.getInt("vip_level", 0) > 0) {
                                startActivity(Intent(activity, VIPActivity::class.java))
                            } else {
                                startActivity(
                                    Intent(
                                        activity,
                                        MemberCardActivity::class.java
                                    )
                                )
                            }
                        }
                        2 -> {
                            // When isEnabled is 0, a toast says the new-user reward was already
                            // claimed. Any other value shows an ActiveDialog built from the
                            // popup's title, image, link, width and height.
                            if (mPopupWindow.isEnabled == 0) {
                                Toast.makeText(
                                    requireActivity(),
                                    "您已领取过新人红包，请勿重复领取",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                activity?.let {
                                    ActiveDialog(
                                        it,
                                        R.style.Dialog,
                                        mPopupWindow.title,
                                        mPopupWindow.imageUrl,
                                        mPopupWindow.navigationUrl,
                                        mPopupWindow.width,
                                        mPopupWindow.height
                                    )
                                }?.show()
                            }
                        }
                    }
                }
            }
        }

    }

    // Passes url and title as extras to the web view screen, building the same Intent as
    // gotoWebViewActivity.
    private fun gotoYiQuWebViewActivity(url: String, title: String) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }


    private fun gotoWebViewActivity(url: String, title: String) {
        val intent =
            Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    // Shows the update dialog only when the server's versionCode is higher than the installed one.
    // For example, server 12 against installed 11 shows it, while 11 or lower does nothing. The
    // force flag comes from the server, MD5 checking is turned off, and onInitUpdateUi fills the
    // custom layout.
    override fun getVersionSuccess(result: BaseModel<VersionBean>) {
        val versionBean: VersionBean? = result.info
        if (versionBean != null && versionBean.versionCode > AppUtils.getVersionCode()) {
            val updateConfig = UpdateConfig()
            updateConfig.isForce = versionBean.isForce
            updateConfig.needCheckMd5 = false
            UpdateAppUtils.getInstance()
                .apkUrl(versionBean.downloadUrl)
                .updateTitle(versionBean.title)
                .updateContent(versionBean.desc)
                .updateConfig(updateConfig)
                .uiConfig(UiConfig("CUSTOM", R.layout.view_update_dialog_custom))
                .setOnInitUiListener(object : OnInitUiListener {
                    override fun onInitUpdateUi(
                        view: View?,
                        updateConfig: UpdateConfig,
                        uiConfig: UiConfig
                    ) {
                        view?.findViewById<AppCompatTextView?>(R.id.tv_update_title)
                            ?.let { it.text = versionBean.title }
                        // The version name is shown with a v prefix, so 2.3.1 appears as v2.3.1.
                        view?.findViewById<AppCompatTextView?>(R.id.tv_version_name)
                            ?.let { it.text = "v${versionBean.versionName}" }
                        view?.findViewById<AppCompatTextView>(R.id.tv_update_content)
                            ?.let { it.text = versionBean.desc }
                    }
                })
                .update()
        }
    }

    // Refreshes every section from one home-info result, and a null info leaves the screen as it
    // was. Lists shared with adapters are cleared first, so a missing section ends up empty, and
    // are then refilled and notified.
    override fun getHomeInfoSuccess(result: BaseModel<HomeBean>) {
        val it = result.info
        if (it != null) {
            val bannerList = it.banners
            mBannerList.clear()
            mBannerUrlList.clear()
            if (bannerList != null) {
                mBannerList.addAll(bannerList)
                val size = mBannerList.size
                // 0..size is inclusive, so the index < size guard keeps the read inside the list.
                // With three banners, index runs from 0 to 3 and only 0, 1 and 2 add a URL.
                for (index in 0..size) {
                    if (index < size) {
                        mBannerUrlList.add(mBannerList[index].imageUrl)
                    }
                }
                // The banner restarts with the new images and a 5000 ms delay between pages, but
                // only when the result carries a banner list.
                banner.setImages(mBannerUrlList)
                    .setImageLoader(GlideImageLoader())
                    .setDelayTime(5000)
                    .start()
            }
            mProductOther.clear()
            if (it.productOthers != null) {
                mProductOther.addAll(it.productOthers!!)
            }
            mHandymanAdapter.notifyDataSetChanged()

            val promotion = it.promotions
            mPromotionList.clear()
            if (promotion != null) {
                mPromotionList.addAll(promotion)
            }
            // The promotion at index 1 is dropped before display. With promotions A, B and C the
            // grid shows A and C, and a single promotion is kept as it is.
            if (mPromotionList.size > 1) {
                mPromotionList.removeAt(1)
            }
            mPromotionAdapter.notifyDataSetChanged()

            val cleaningSpecials = it.cleaningSpecials
            // An empty list hides the whole section container. Otherwise the adapter gets the new
            // list and the section is shown.
            if (cleaningSpecials.isNotEmpty()) {
                specialServiceAdapter.setNewData(cleaningSpecials)
                special_service_ll.visibility = View.VISIBLE
            } else {
                special_service_ll.visibility = View.GONE
            }

            val setCleanersList = it.setCleanersList
            if (setCleanersList.isNotEmpty()) {
                goldMedaleCelanAdapter.setNewData(setCleanersList)
                gold_medal_clean_ll.visibility = View.VISIBLE
            } else {
                gold_medal_clean_ll.visibility = View.GONE
            }

            // A null products list keeps the adapter's previous items.
            val products = it.products
            if (products != null) {
                homeProductsAdapter.setNewData(products)
            }

            val hotGoods = it.hotGoods
            mProductList.clear()
            if (hotGoods != null) {
                mProductList.addAll(hotGoods)
            }
            mProductsAdapter.notifyDataSetChanged()

            val qualityServcies = it.qualityServcies
            mServiceList.clear()
            if (qualityServcies != null) {
                mServiceList.addAll(qualityServcies)
            }
            mHomeQualityServiceAdapter.notifyDataSetChanged()

            // Stores the recruit title for the recruit-image click and loads the recruit image
            // into that view.
            val recruition = it.recruition
            if (recruition != null) {
                mTitle = recruition.title
                mUrl = recruition.imageUrl
                Glide.with(this)
                    .load(recruition.imageUrl)
                    .into(clean_recruit_image)
            }

            // The popup is stored for later promotion taps. An isEnabled of 1 shows the
            // ActiveDialog immediately on each home-info result.
            mPopupWindow = it.popupWindow
            if (mPopupWindow != null) {
                if (mPopupWindow.isEnabled == 1) {
                    activity?.let {
                        ActiveDialog(
                            it,
                            R.style.Dialog,
                            mPopupWindow.title,
                            mPopupWindow.imageUrl,
                            mPopupWindow.navigationUrl,
                            mPopupWindow.width,
                            mPopupWindow.height
                        )
                    }?.show()
                }

            }
        }
    }

    // Listens to RxBus on the main thread. An AddressSelectEvent tagged home_address only changes
    // the header text. A HomeCitySelectEvent first saves the region name, longitude, latitude and
    // city code as strings and then reloads home info, because the presenter reads those values
    // back through getCity, getLongitude and getLatitude.
    private fun subscribeString(): Disposable {
        return RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is AddressSelectEvent) {
                    if ("home_address" == it.tag) {
                        val searchAddressBean = it.bean
                        if (searchAddressBean != null) {
                            address.text = searchAddressBean.address
                        }
                    }
                }

                if (it is HomeCitySelectEvent) {
                    address.text = it.regionName
                    it.regionName?.let { regionName ->
                        PreferencesUtils.saveValue("address", regionName)
                    }
                    PreferencesUtils.saveValue("longitude", "${it.longitude}")
                    PreferencesUtils.saveValue("latitude", "${it.latitude}")
                    PreferencesUtils.saveValue("city_code", "${it.cityCode}")
                    mHomeFragmentPresenter?.getHomeInfo(getCity(), getLongitude(), getLatitude())
                }
            }
    }

    /**
     * 高德定位回调监听
     */
    private val locationListener: AMapLocationListener = AMapLocationListener {
        // A fix counts as valid only when its latitude is above 0. The first such fix stops the
        // repeating updates and saves the address, city, area code and coordinates before the city
        // check. A latitude of 0 or below goes to the failure branch.
        if (it != null) {
            var latitude: Double = it.latitude
            var longitude: Double = it.longitude
            if (latitude > 0) {
                mLocationClient?.stopLocation()
                address.text = it.address
                PreferencesUtils.saveValue("address", it.city)
                PreferencesUtils.saveValue("city_code", it.adCode)
                PreferencesUtils.saveValue("longitude", "$longitude")
                PreferencesUtils.saveValue("latitude", "$latitude")
                PreferencesUtils.saveValue("latitude", "$latitude")
                PreferencesUtils.saveValue("city_name", it.city)
                // The fix's adCode must match a regionCode in the city_list array stored in
                // preferences. An empty or missing list matches nothing, so the not-open dialog
                // shows.
                var isHave = false
                var list: ArrayList<OpenRegion1> =
                    GsonUtils.getArray(
                        PreferencesUtils.getString("city_list", ""),
                        OpenRegion1::class.java
                    )
                for (k in list.indices) {
                    if (list[k].regionCode == it.adCode) {
                        isHave = true
                    }
                }
                if (isHave) {
                    // Runs after the saves above, so the presenter reads this fix's city code and
                    // coordinates.
                    mHomeFragmentPresenter.getHomeInfo(getCity(), getLongitude(), getLatitude())
                } else {
                    val builder = activity?.let { CustomDialog.Builder(it) }
                    builder?.setTitle("提示")
                    builder?.setMessage("当前定位城市未开通，请您切换至其他已开通城市继续使用")
                    // The dialog cannot be cancelled, so the user has to press a button; confirm
                    // opens the city picker.
                    builder?.setCancelable(false)
                    builder
                        ?.setNegativeButton(DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }, null)
                        ?.setPositiveButton(R.string.confirm,
                            DialogInterface.OnClickListener { dialog, which ->
                                val intent = Intent(
                                    activity,
                                    HomeCitySelectActivity::class.java
                                )
                                startActivity(intent)
                                dialog.dismiss()
                            })
                        ?.create()
                        ?.show()
                }
            } else {
                // The failure dialog is offered only when coarse location permission is granted
                // and isStart is still false. isStart then stays true, so with updates every 2000
                // ms the dialog shows once rather than on every failed fix. Without the
                // permission, nothing happens here.
                if (activity?.let { ActivityCompat.checkSelfPermission(it,android.Manifest.permission.ACCESS_COARSE_LOCATION) } == PackageManager.PERMISSION_GRANTED) {
                    if (!isStart) {
                        val builder = activity?.let { CustomDialog.Builder(it) }
                        builder?.setTitle("提示")
                        builder?.setMessage("当前定位失败或您的位置超出服务范围，请您切换至其他已开通城市继续使用")
                        builder
                            ?.setNegativeButton(
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                                null
                            )
                            ?.setPositiveButton(R.string.confirm,
                                DialogInterface.OnClickListener { dialog, _ ->
                                    val intent = Intent(
                                        activity,
                                        HomeCitySelectActivity::class.java
                                    )
                                    startActivity(intent)
                                    dialog.dismiss()
                                })
                            ?.create()
                            ?.show()
                    }
                    isStart = true
                }
            }
        }
    }

    /**
     * 初始化高德
     */
    private fun initLocationStart() {
        // Creates the client on first use and reuses it afterwards. On every call it then sets the
        // option and the listener and starts location.
        JLog.e("为什么定位不成功呢===  1111 === ")
        if (mLocationClient == null) {
            JLog.e("为什么定位不成功呢 2222 === ")
            mLocationClient = AMapLocationClient(activity)
        }
        mLocationClient!!.setLocationOption(getDefaultOption())
        // 设置定位监听
        mLocationClient!!.setLocationListener(locationListener)
        // 启动定位
        mLocationClient!!.startLocation()
    }

    /**
     * 默认的定位参数
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // Configures repeating high-accuracy updates every 2000 ms, with addresses, GPS first and
        // a 30000 ms network timeout. They continue until the listener calls stopLocation after
        // the first fix with a positive latitude.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //可选，设置定位模式
        mLocationOption.setGpsFirst(true); //可选，设置是否gps优先
        mLocationOption.setHttpTimeOut(30000); //可选，设置网络请求超时时间
        mLocationOption.setInterval(2000); //可选，设置定位间隔
        mLocationOption.setNeedAddress(true); //可选，设置是否返回逆地理地址信息
        mLocationOption.setOnceLocation(false); //可选，设置是否单次定位
        mLocationOption.setOnceLocationLatest(false); //可选，设置是否等待wifi刷新
        // setLocationProtocol is a static call on the option class, so it is not tied to
        // mLocationOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //可选，设置网络请求的协议
        mLocationOption.setSensorEnable(false); //可选，设置是否使用传感器
        mLocationOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mLocationOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mLocationOption
    }

    override fun getUserId(): String {
        return PreferencesUtils.getString("user_id", "")
    }

    // Returns the stored city_code, which the location listener or a city selection writes.
    override fun getCity(): String {
        return PreferencesUtils.getString("city_code", "")
    }

    override fun getLongitude(): Double {
        val longitude = PreferencesUtils.getString("longitude")

        JLog.e("看看都是些啥=== $longitude")

        // 判断字符串是否非空
        return if (longitude.isNotBlank()) {
            longitude.toDouble()
        } else {
            0.0
        }
    }

    // Applies the same rule as getLongitude to the stored latitude.
    override fun getLatitude(): Double {
        val latitude = PreferencesUtils.getString("latitude")

        // 判断字符串是否非空
        return if (latitude.isNotBlank()) {
            latitude.toDouble()
        } else {
            0.0
        }
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    // Shows the unread badge for any count above 0, and hides it for 0 or a negative count.
    override fun getUnreadMessageCountSuccess(count: Int) {
        if (count > 0) {
            messageCountImage.visibility = View.VISIBLE
        } else {
            messageCountImage.visibility = View.GONE
        }
    }

    // Read from preferences and passed along with the user id when unread messages are requested
    // in onResume.
    override fun getUserBaseIndex(): Int {
        return PreferencesUtils.getInt("user_message_index", 0)
    }


    // Banner autoplay follows the visible lifecycle: it starts in onStart and stops in onStop.
    override fun onStart() {
        super.onStart()
        banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        banner.stopAutoPlay()
    }

    // The unread count is refreshed on every resume, but only for a logged-in user.
    override fun onResume() {
        super.onResume()
        if (AppUtils.isLogin()) {
            mSubscribeFragmentPresenter?.getUnreadMessageCount(getUserId(), getUserBaseIndex())
        }
    }

    // Ends the bus subscription and releases the AMap client. The client is stopped before its
    // onDestroy is called.
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
    }

    // A null message shows nothing.
    override fun getHomeInfoFailed(message: String?) {
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getUnreadMessageCountFailed(message: String?) {
        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getVersionFailed(message: String?) {
    }

    // A factory with no arguments; the fragment reads nothing from an arguments bundle.
    companion object {
        /**
         * Creates a new instance of HomeFragment.
         */
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
