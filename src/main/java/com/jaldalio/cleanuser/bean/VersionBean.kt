package com.jaldalio.cleanuser.bean

    /**
     * Every field is non-null, so each value must be supplied on construction.
     */
    data class VersionBean(
            var Desc: String,
            var DownloadUrl: String,
            var IsForce: Boolean,
            var Title: String,
            var VersionName: String,
            var AppSize: String,
            var VersionCode: Int
    )
