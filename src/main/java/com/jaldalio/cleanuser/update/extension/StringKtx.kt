/*
 * Deletes the file at the receiver path only when it is a regular file, and passes either the
 * outcome or any thrown error's message to log.
 */
package com.jaldalio.cleanuser.update.extension

import java.io.File

/**
 * 删除文件
 * @receiver String?
 */
internal fun String?.deleteFile() {
    try {
        val file = File(this ?: "")
        if (file.isFile) {
            file.delete()
            log("删除成功")
        }
    } catch (t: Throwable) {
        log(t.message)
    }
}
