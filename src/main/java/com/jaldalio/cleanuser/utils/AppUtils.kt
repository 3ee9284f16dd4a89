/*
 * Small stateless helpers: login state is read from the stored phone number through
 * PreferencesUtils, and phone numbers are checked and masked with regexes. Version data and video
 * frames come from Android system services, using the context held by AppContextHelper. Lookup
 * failures are printed and turned into null or 0 rather than thrown.
 */
package com.jaldalio.cleanuser.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import com.jaldalio.cleanuser.AppContextHelper
import java.util.regex.Pattern

object AppUtils {

    /**
     * 判断用户是否登录
     */
    fun isLogin(): Boolean {
        // A missing key yields the empty default, so a user counts as logged in only when a
        // non-blank phone number has been saved under Constant.USER_PHONE.
        val phone = PreferencesUtils.getString(Constant.USER_PHONE)
        return phone.isNotBlank()
    }

    /**
     * 验证手机号格式
     */
    fun checkPhoneNum(num: String): Boolean {
        // Matches exactly 11 digits starting 13 to 19, and after 17 the third digit must be 0 to
        // 8, so 13812345678 passes while 17912345678 and any 12-digit string fail.
        val regex = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-8])|(14[0-9])|(16[0-9])|(19[0-9]))\\d{8}$"
        val p = Pattern.compile(regex)
        val m = p.matcher(num)
        return m.matches()
    }

    /**
     * 手机号脱敏
     */
    fun hidePhoneNum(phone: String): String {
        // The pattern is not anchored, so each run of 11 digits is masked: 13812345678 becomes
        // 138****5678, and input without such a run comes back unchanged.
        return phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
    }

    /**
     * 获取当前版本名
     */
    fun getVersionName(): String? {
        val manager: PackageManager = AppContextHelper.mContext.packageManager
        var name: String? = null
        try {
            val info: PackageInfo = manager.getPackageInfo(AppContextHelper.mContext.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    /**
     * 获取当前版本号
     */
    fun getVersionCode(): Long {
        val manager: PackageManager = AppContextHelper.mContext.packageManager
        // Below API 28 only the int versionCode exists, while from 28 longVersionCode also carries
        // the major version bits; if either lookup throws, the method returns 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                val info: PackageInfo = manager.getPackageInfo(AppContextHelper.mContext.packageName, 0)
                return info.versionCode.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val info: PackageInfo = manager.getPackageInfo(AppContextHelper.mContext.packageName, 0)
                return info.longVersionCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }

    /**
     * List转String
     */
    fun listToString(list: List<String>?, symbol: String): String {
        // The symbol goes only between items, so [a, b, c] with "," gives a,b,c, and null or empty
        // input gives an empty string.
        val sb = StringBuilder()
        if (list != null && list.isNotEmpty()) {
            val size = list.size
            for (i in 0 until size) {
                if (i < list.size - 1) {
                    sb.append(list[i] + symbol)
                } else {
                    sb.append(list[i])
                }
            }
        }
        return sb.toString()
    }

    /**
     * 视频第一帧
     */
    fun getBitmapFormUrl(url: String): Bitmap? {

        // Returns null if setDataSource or the frame read throws IllegalArgumentException; the
        // retriever is released in finally on every path.
        var media: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(url, HashMap())
            else
                retriever.setDataSource(url)

            media = retriever.frameAtTime
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } finally {
            try {
                retriever.release()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

        }
        return media
    }

}
