/*
 * Settings screen for the signed-in user. onCreate runs initView and then initClick. initView sets
 * up the status bar, the permission helper, the update helper and the version presenter, and shows
 * the version name and image cache size. initClick binds each row either to another screen or web
 * page, or to a confirmation dialog for clearing the cache, logging out or cancelling the account.
 * The version row first asks for write-storage permission. If it is granted, the presenter fetches
 * the latest version and reports back through getVersionSuccess or getVersionFailed, which decide
 * whether to show an update dialog or a toast.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.VersionBean
import com.jaldalio.cleanuser.event.ExitLoginEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.UpdateVersionPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.UpdateVersionPresenterImpl
import com.jaldalio.cleanuser.mvp.v.view.me.UpdateVersionView
import com.jaldalio.cleanuser.update.listener.OnInitUiListener
import com.jaldalio.cleanuser.update.model.UiConfig
import com.jaldalio.cleanuser.update.model.UpdateConfig
import com.jaldalio.cleanuser.update.update.UpdateAppUtils
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.GlideCacheUtil
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.dialog.CustomDialog
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(), UpdateVersionView {

    // Created in initView. initClick uses it straight away to build the permission-gated click
    // stream for the version row, so it must be set before initClick runs.
    private lateinit var mRxPermissions: RxPermissions

    // 检测更新
    private lateinit var mUpdateVersionPresenter: UpdateVersionPresenter

    // The account-cancellation row uses the same confirmation flow as log out. Confirming it
    // clears preferences, posts the exit-login event and closes the screen, just as log out does.
    private var cancellationPrompt = "1、该账号的账号信息、会员权益将被清空且无法恢复\n" +
            "2、该账号所有尚未使用的资产将被视为放弃,无法恢复\n" +
            "3、曾使用该账号授权登陆的APP和网站,原有授权信息及绑定关系将失效"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // initView has to come first because initClick reads mRxPermissions while wiring the
        // clicks. If the order were swapped, accessing the uninitialized lateinit field would
        // throw.
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        mRxPermissions = RxPermissions(this)
        // 检测更新
        UpdateAppUtils.init(this)
        // The presenter gets this activity as its view. Results come back through
        // getVersionSuccess or getVersionFailed.
        mUpdateVersionPresenter = UpdateVersionPresenterImpl(this)

        // Both labels show the same version name with a "v" prefix, so a version name of 1.2.0 is
        // shown as v1.2.0.
        version_code.text = "v" + AppUtils.getVersionName()
        app_version_code.text = "v" + AppUtils.getVersionName()

        // The size string is shown exactly as GlideCacheUtil returns it. After the cache is
        // cleared the label is overwritten rather than measured again.
        val itemAppCacheSize = GlideCacheUtil.getInstance().getCacheSize(this)
        cache_size.text = itemAppCacheSize
    }


    private fun initClick() {
        RxView.clicks(back).subscribe { onBackPressed() }
        // 基本信息
        RxView.clicks(basic_information).subscribe {
            startActivity(Intent(this, BasicInformationActivity::class.java))
        }
        // 会员地址管理
        RxView.clicks(address_manage).subscribe {
            val intent = Intent(this, AddressManageActivity::class.java)
            // Sends Type = 1 as an extra for AddressManageActivity to read.
            intent.putExtra("Type", 1)
            startActivity(intent)
        }
        // 账户与安全
        RxView.clicks(account_and_security).subscribe {
            startActivity(Intent(this, AccountSafetyActivity::class.java))
        }
        // 经营证照
        RxView.clicks(business_licenses).subscribe {
            // Web pages open in WebViewActivity, which is given a url extra and a title extra.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "https://api.homeclean.example/H5/BusinessLicence.html")
            intent.putExtra("title", "经营证照")
            startActivity(intent)
        }
        // 清除缓存
        RxView.clicks(field_clear_cache).subscribe { showEmptyCacheDialog() }
        // 退出登录
        RxView.clicks(logOut).subscribe { showDialog("退出登录？") }
        // 注销账号
        RxView.clicks(cancellation).subscribe { showDialog(cancellationPrompt) }
        // 版本信息
        RxView.clicks(field_version_info).compose(mRxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .subscribe { granted ->
                if (granted!!) {
                    // ensure emits one granted flag for each click, after the permission request.
                    // The version is fetched only when that flag is true.
                    mUpdateVersionPresenter.getVersion()
                } else {
                    // 权限被禁止！请打开权限，否则部分功能无法使用
                    val toast =
                        Toast.makeText(this, "权限被禁止！请打开权限，否则部分功能无法使用", Toast.LENGTH_SHORT)
                    // When permission is denied, the user sees a toast and no version request is
                    // sent.
                    toast.show()
                }
            }
        // 隐私政策
        RxView.clicks(privacy_policy).subscribe {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "https://api.homeclean.example/H5/privacyContract.html")
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
    }


    // Asks for confirmation before clearing the cache. Cancel only dismisses the dialog. Confirm
    // clears Glide's image caches and sets the size label to the fixed text "0kb".
    private fun showEmptyCacheDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setTitle(getString(R.string.warm_prompt))
        builder.setMessage("确认清除缓存？")
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.confirm)
        { dialog, _ ->
            dialog.dismiss()
            GlideCacheUtil.getInstance().clearImageAllCache(this)
            cache_size.text = "0kb"
        }
        builder.create().show()
    }

    // Confirmation dialog shared by log out and account cancellation, which differ only in the
    // prompt text. Confirm clears all stored preferences, then posts ExitLoginEvent on RxBus for
    // other subscribers, and finally finishes this activity.
    private fun showDialog(prompt: String) {
        val builder = CustomDialog.Builder(this)
        builder.setTitle(getString(R.string.warm_prompt))
        builder.setMessage(prompt)
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.confirm)
        { dialog, _ ->
            dialog.dismiss()
            PreferencesUtils.clear()
            RxBus.post(ExitLoginEvent())
            finish()
        }
        builder.create().show()
    }

    // Offers an update only when info is non-null and the server versionCode is strictly greater
    // than the installed one. For example, server 12 against installed 11 shows the dialog, while
    // 11 against 11 does nothing and shows no message. The force flag comes from the server and
    // the MD5 check is turned off.
    override fun getVersionSuccess(result: BaseModel<VersionBean>) {
        val versionBean = result.info
        if (versionBean != null && versionBean.versionCode > AppUtils.getVersionCode()) {
            val updateConfig = UpdateConfig()
            updateConfig.isForce = versionBean.isForce
            updateConfig.isNeedCheckMd5 = false
            UpdateAppUtils
                .getInstance()
                .apkUrl(versionBean.downloadUrl)
                .updateTitle(versionBean.title)
                .updateContent(versionBean.desc)
                .updateConfig(updateConfig)
                .uiConfig(UiConfig("CUSTOM", R.layout.view_update_dialog_custom))
                .setOnInitUiListener(object : OnInitUiListener {
                    // Fills the custom layout's title, version name (with a "v" prefix) and
                    // description. Each lookup is null-checked, so a null root or a missing view
                    // is skipped.
                    override fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig) {
                        view?.findViewById<AppCompatTextView>(R.id.tv_update_title)?.text =
                            versionBean.title
                        view?.findViewById<AppCompatTextView>(R.id.tv_version_name)?.text =
                            "v" + versionBean.versionName
                        view?.findViewById<AppCompatTextView>(R.id.tv_update_content)?.text =
                            versionBean.desc
                    }
                })
                .update()
        }
    }

    // Shows the failure message as a toast, or nothing if the message is null.
    override fun getVersionFailed(message: String?) {
        message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

}
