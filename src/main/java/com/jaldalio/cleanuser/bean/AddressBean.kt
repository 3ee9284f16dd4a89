package com.jaldalio.cleanuser.bean

import android.os.Parcel
import java.io.Serializable

/**
 * Properties start null, false or zero until assigned or read from a parcel.
 */
class AddressBean() : Serializable {
    var AdCode: String? = null
    var Address: String? = null
    var Area: String? = null
    var City: String? = null
    var Id: String? = null
    var IsDefault: Boolean = false
    var Name: String? = null
    var Phone: String? = null
    var Province: String? = null
    var SizeType: Int = 0
    var UserId: String? = null
    var District: String? = null
    var HouseNumber: String? = null
    var Longitude:Double = 0.0
    var Latitude:Double = 0.0

    /**
     * Parcel values carry no names, so the write side must use exactly this field order and types.
     */
    constructor(parcel: Parcel) : this() {
        AdCode = parcel.readString()
        Address = parcel.readString()
        Area = parcel.readString()
        City = parcel.readString()
        Id = parcel.readString()
        // A single byte holds the flag; any nonzero byte reads as true.
        IsDefault = parcel.readByte() != 0.toByte()
        Name = parcel.readString()
        Phone = parcel.readString()
        Province = parcel.readString()
        SizeType = parcel.readInt()
        UserId = parcel.readString()
        District = parcel.readString()
        HouseNumber = parcel.readString()
        Longitude = parcel.readDouble()
        Latitude = parcel.readDouble()
    }
}
