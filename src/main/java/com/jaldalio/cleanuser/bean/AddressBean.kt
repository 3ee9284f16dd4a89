/*
 * Mutable address record, filled by Gson from capitalized JSON keys or read field by field from an
 * Android Parcel, and passed around as a Serializable object.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import java.io.Serializable

class AddressBean() : Serializable {
    @SerializedName("AdCode") var adCode: String? = null
    @SerializedName("Address") var address: String? = null
    @SerializedName("Area") var area: String? = null
    @SerializedName("City") var city: String? = null
    @SerializedName("Id") var id: String? = null
    @SerializedName("IsDefault") var isDefault: Boolean = false
    @SerializedName("Name") var name: String? = null
    @SerializedName("Phone") var phone: String? = null
    @SerializedName("Province") var province: String? = null
    @SerializedName("SizeType") var sizeType: Int = 0
    @SerializedName("UserId") var userId: String? = null
    @SerializedName("District") var district: String? = null
    @SerializedName("HouseNumber") var houseNumber: String? = null
    /**
     * Coordinates start at 0.0, and this value stays when the JSON omits them, because the
     * no-argument constructor runs first.
     */
    @SerializedName("Longitude") var longitude:Double = 0.0
    @SerializedName("Latitude") var latitude:Double = 0.0

    /**
     * Reads fields in this exact order. A writer must produce the same sequence and types:
     * strings, one byte for isDefault, an int, then two doubles. Otherwise every later field
     * shifts and is misread.
     */
    constructor(parcel: Parcel) : this() {
        adCode = parcel.readString()
        address = parcel.readString()
        area = parcel.readString()
        city = parcel.readString()
        id = parcel.readString()
        // A byte of zero means false, and any other byte means true.
        isDefault = parcel.readByte() != 0.toByte()
        name = parcel.readString()
        phone = parcel.readString()
        province = parcel.readString()
        sizeType = parcel.readInt()
        userId = parcel.readString()
        district = parcel.readString()
        houseNumber = parcel.readString()
        longitude = parcel.readDouble()
        latitude = parcel.readDouble()
    }
}
