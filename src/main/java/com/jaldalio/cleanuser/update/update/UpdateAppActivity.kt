package com.jaldalio.cleanuser.update.update

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.update.extension.deleteFile
import com.jaldalio.cleanuser.update.extension.getAppName
import com.jaldalio.cleanuser.update.extension.installApk
import com.jaldalio.cleanuser.update.extension.log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 更新界面: shows UpdateAppUtils' title and content in the caller's layout; "sure" downloads the
 * apk into the app's files and hands it to the installer, "cancel" closes. A forced update has no
 * cancel and can't be left with back or an outside tap.
 */
class UpdateAppActivity : AppCompatActivity() {

    private lateinit var mSure: AppCompatTextView
    private var mSureText: CharSequence = ""
    private var mDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = UpdateAppUtils.config
        val uiConfig = UpdateAppUtils.ui
        setContentView(uiConfig.customLayoutId ?: R.layout.view_update_dialog_custom)
        setFinishOnTouchOutside(false)
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

        findViewById<AppCompatTextView>(R.id.tv_update_title)?.text = UpdateAppUtils.title
        findViewById<AppCompatTextView>(R.id.tv_update_content)?.text = UpdateAppUtils.content
        val cancel = findViewById<AppCompatTextView>(R.id.btn_update_cancel)
        cancel.visibility = if (config.isForce) View.GONE else View.VISIBLE
        cancel.setOnClickListener { finish() }
        mSure = findViewById(R.id.btn_update_sure)
        mSureText = mSure.text
        mSure.setOnClickListener { download() }

        UpdateAppUtils.initUiListener?.onInitUpdateUi(rootView, config, uiConfig)
    }

    /**
     * Downloads off the main thread; the button stays disabled meanwhile. After the installer is
     * started, a forced update stays on screen (the user may back out of the installer).
     */
    private fun download() {
        mSure.isEnabled = false
        mSure.text = "正在下载…"
        val file = File(File(filesDir, "update"), "${getAppName()}.apk")
        mDisposable = Observable.fromCallable { downloadApk(UpdateAppUtils.url, file) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path ->
                installApk(path)
                if (UpdateAppUtils.config.isForce) {
                    mSure.isEnabled = true
                    mSure.text = mSureText
                } else {
                    finish()
                }
            }, { t ->
                log(t.message)
                Toast.makeText(this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show()
                mSure.isEnabled = true
                mSure.text = mSureText
            })
    }

    /**
     * Writes the apk at url to file, replacing an earlier download, and returns its path.
     */
    private fun downloadApk(url: String, file: File): String {
        file.path.deleteFile()
        file.parentFile?.mkdirs()
        val request = Request.Builder().url(url).build()
        OkHttpClient().newCall(request).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return file.path
    }

    override fun onBackPressed() {
        if (!UpdateAppUtils.config.isForce) super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.dispose()
    }
}
