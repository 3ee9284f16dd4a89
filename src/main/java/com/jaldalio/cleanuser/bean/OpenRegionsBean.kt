/*
 * Gson unwraps a JSON object's "Info" array into these reduced region records.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class OpenRegionsBean(@SerializedName("Info") val info: List<OpenRegion1>)
