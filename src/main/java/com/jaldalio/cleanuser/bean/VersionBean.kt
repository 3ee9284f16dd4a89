/*
 * Holds one app version's title, description, download link, size text, version name, numeric
 * version code and force flag, all filled by Gson from capitalized JSON keys.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

    data class VersionBean(
            @SerializedName("Desc") var desc: String,
            @SerializedName("DownloadUrl") var downloadUrl: String,
            @SerializedName("IsForce") var isForce: Boolean,
            @SerializedName("Title") var title: String,
            @SerializedName("VersionName") var versionName: String,
            @SerializedName("AppSize") var appSize: String,
            @SerializedName("VersionCode") var versionCode: Int
    )
