package com.jaldalio.cleanuser.update.constant

/**
 * 下载方式
 */
internal object DownLoadBy {

    /**
     *  Apk下载
     */
    const val APP = 0x101

    /**
     * 系统浏览器下载
     */
    const val BROWSER = 0x102

}
