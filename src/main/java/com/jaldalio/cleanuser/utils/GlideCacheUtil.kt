package com.jaldalio.cleanuser.utils

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 图片缓存: the size of Glide's disk cache, and clearing it
 */
class GlideCacheUtil private constructor() {

    /**
     * The size of Glide's disk cache directory, e.g. "0.0KB" or "1.2MB"; "0.0KB" when it is absent.
     */
    fun getCacheSize(context: Context): String {
        return formatSize(getFolderSize(getCacheDir(context)))
    }

    /**
     * Clears the memory cache here and the disk cache on a worker thread (Glide needs both so).
     */
    fun clearImageAllCache(context: Context) {
        val glide = Glide.get(context)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory()
            Thread { glide.clearDiskCache() }.start()
        } else {
            glide.clearDiskCache()
        }
    }

    private fun getCacheDir(context: Context) = File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)

    private fun getFolderSize(file: File): Long {
        val children = file.listFiles() ?: return if (file.isFile) file.length() else 0L
        var size = 0L
        for (child in children) {
            size += getFolderSize(child)
        }
        return size
    }

    private fun formatSize(size: Long): String {
        val kiloByte = size / 1024.0
        if (kiloByte < 1024) {
            return scale(kiloByte) + "KB"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1024) {
            return scale(megaByte) + "MB"
        }
        return scale(megaByte / 1024) + "GB"
    }

    private fun scale(value: Double) = BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString()

    companion object {
        private val instance = GlideCacheUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
