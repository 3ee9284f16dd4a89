/*
 * Holds a name and a mobile value bound by Gson; both properties are vars and can be reassigned.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class PublisherBean(@SerializedName("Name") var name: String,@SerializedName("Mobile") var mobile: String )
