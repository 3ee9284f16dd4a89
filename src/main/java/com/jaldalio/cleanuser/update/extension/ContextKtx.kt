/*
 * Context helpers for updating the app: reading its label, checking whether the active network is
 * Wi-Fi, and launching the system installer for a downloaded APK.
 */
package com.jaldalio.cleanuser.update.extension

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import java.io.File

/**
 * 获取当前应用程序名称string
 * @receiver Context
 * @return String
 */
internal fun Context.getAppName(): String {
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    // If applicationInfo is null, the safe-call chain yields null, and toString() then returns the
    // text "null" instead of throwing.
    return packageInfo?.applicationInfo?.loadLabel(packageManager).toString()
}

/**
 * 是否是链接wifi状态
 * @receiver Context
 * @return Boolean
 */
internal fun Context.isWifiConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val info = manager?.activeNetworkInfo
    // With no active network, activeNetworkInfo is null and the result is false; only the Wi-Fi
    // type counts, so mobile data also gives false.
    return info != null && info.type == ConnectivityManager.TYPE_WIFI
}

/**
 * 安装Apk
 * @param apkPath String?
 */
internal fun Context.installApk(apkPath: String?) {
    if (apkPath.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_VIEW)
    val file = File(apkPath)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val contentUri = FileProvider.getUriForFile(this, "$opPackageName.fileprovider", file)
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
    }
    // Needed because the receiver may be a non-Activity context, which cannot start an activity
    // outside a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
