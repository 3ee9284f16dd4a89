/*
 * Carries an address picked on a map, with district, adcode, coordinates and house number, under
 * Gson-mapped keys. The constructor takes capitalized parameters and init copies each into its
 * property, so the empty defaults are always replaced at construction.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

class MapSelectAddressEvent(
    Adcode: String,
    Address: String,
    District: String,
    Latitude: Double,
    Longitude: Double,
    HosueNumber: String
) {
    @SerializedName("Adcode") var adcode: String = ""
    @SerializedName("Address") var address: String = ""
    @SerializedName("District") var district: String = ""
    @SerializedName("Latitude") var latitude: Double = 0.0
    @SerializedName("Longitude") var longitude: Double = 0.0
    @SerializedName("HosueNumber") var hosueNumber: String = ""

    init {
        this.adcode = Adcode
        this.address = Address
        this.district = District
        this.latitude = Latitude
        this.longitude = Longitude
        this.hosueNumber = HosueNumber
    }
}
