/*
 * Gson maps the server's FileName, FileId and FilePath keys onto nullable fields, each starting as
 * null.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

class UploadImageBean {
    @SerializedName("FileName") var fileName: String? = null
    @SerializedName("FileId") var fileId: String? = null
    @SerializedName("FilePath") var filePath: String?=null
}
