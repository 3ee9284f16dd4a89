package com.jaldalio.cleanuser.bean

class MapSelectAddressEvent(
    Adcode: String,
    Address: String,
    District: String,
    Latitude: Double,
    Longitude: Double,
    HosueNumber: String
) {
    var Adcode: String = ""
    var Address: String = ""
    var District: String = ""
    var Latitude: Double = 0.0
    var Longitude: Double = 0.0
    var HosueNumber: String = ""

    /**
     * The constructor parameters are not properties, so init copies them into these mutable
     * fields, which callers may later reassign.
     */
    init {
        this.Adcode = Adcode
        this.Address = Address
        this.District = District
        this.Latitude = Latitude
        this.Longitude = Longitude
        this.HosueNumber = HosueNumber
    }
}
