package com.jaldalio.cleanuser.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A no-arg class, so every field starts at a default: zero for numbers, null for strings.
 */
class OrderBean() : Parcelable {
    var OrderNo: String? = null
    var Id: Int = 0
    var SubStatus: Int = 0
    var ProductType: Int = 0
    var Status: Int = 0
    var Name: String? = null
    var ImageUrl: String? = null
    var StartTime: String? = null
    var AddressId: String? = null
    var Address: String? = null
    var OrderCountString: String? = null
    var Charge: Float = 0f
    var RealCharge: Float = 0f//折扣后实际支付
    var RealChargeStr: String? = null
    var ServicePhone: String? = null
    var Duration: String? = null
    var CleanTypeString: String? = null
    var Avatar: String? = null
    var RealName: String? = null
    var ProductTypeString: String? = null
    var SizeInfo: String? = null
    var IsHasExtraMoney: Int = 0

    /**
     * Reads must follow writeToParcel's order exactly, because a Parcel is positional and a
     * swapped or missing read shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        OrderNo = parcel.readString()
        Id = parcel.readInt()
        SubStatus = parcel.readInt()
        ProductType = parcel.readInt()
        Status = parcel.readInt()
        Name = parcel.readString()
        ImageUrl = parcel.readString()
        StartTime = parcel.readString()
        AddressId = parcel.readString()
        Address = parcel.readString()
        OrderCountString = parcel.readString()
        Charge = parcel.readFloat()
        RealCharge = parcel.readFloat()
        RealChargeStr = parcel.readString()
        ServicePhone = parcel.readString()
        Duration = parcel.readString()
        CleanTypeString = parcel.readString()
        Avatar = parcel.readString()
        RealName = parcel.readString()
        ProductTypeString = parcel.readString()
        SizeInfo = parcel.readString()
        IsHasExtraMoney = parcel.readInt()
    }

    /**
     * Any field added here needs a matching read at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(OrderNo)
        parcel.writeInt(Id)
        parcel.writeInt(SubStatus)
        parcel.writeInt(ProductType)
        parcel.writeInt(Status)
        parcel.writeString(Name)
        parcel.writeString(ImageUrl)
        parcel.writeString(StartTime)
        parcel.writeString(AddressId)
        parcel.writeString(Address)
        parcel.writeString(OrderCountString)
        parcel.writeFloat(Charge)
        parcel.writeFloat(RealCharge)
        parcel.writeString(RealChargeStr)
        parcel.writeString(ServicePhone)
        parcel.writeString(Duration)
        parcel.writeString(CleanTypeString)
        parcel.writeString(Avatar)
        parcel.writeString(RealName)
        parcel.writeString(ProductTypeString)
        parcel.writeString(SizeInfo)
        parcel.writeInt(IsHasExtraMoney)
    }

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a static CREATOR field, and naming the companion CREATOR exposes it as
     * one.
     */
    companion object CREATOR : Parcelable.Creator<OrderBean> {
        override fun createFromParcel(parcel: Parcel): OrderBean {
            return OrderBean(parcel)
        }

        /**
         * Each slot stays null until it is filled.
         */
        override fun newArray(size: Int): Array<OrderBean?> {
            return arrayOfNulls(size)
        }
    }


}
