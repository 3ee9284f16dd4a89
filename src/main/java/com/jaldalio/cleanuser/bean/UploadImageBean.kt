package com.jaldalio.cleanuser.bean

/**
 * Every field defaults to null, so any value not set stays null.
 */
class UploadImageBean {
    var FileName: String? = null
    var FileId: String? = null
    var FilePath: String?=null
}
