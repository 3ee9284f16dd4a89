/*
 * Holds one coupon as Gson reads it from JSON keys such as Id and Amount, and lets it pass between
 * Android components as a Parcel. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, or the values shift into the wrong fields. isCheck has no
 * SerializedName, so Gson uses its own property name.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * Description:
 * *  优惠券
 */
class CouponBean(
    @SerializedName("Id") var id: String?,
    @SerializedName("Title") var title: String?,
    @SerializedName("Amount") var amount: Int,
    @SerializedName("MinPrice") var minPrice: Int,
    @SerializedName("ExpirationTime") var expirationTime: String?,
    @SerializedName("Rules") var rules: MutableList<String>?,
    var isCheck: Boolean,
    @SerializedName("LastId") var lastId: Int

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(amount)
        parcel.writeInt(minPrice)
        parcel.writeString(expirationTime)
        parcel.writeStringList(rules)
        // A Boolean is written as byte 1 or 0, and the constructor reads any nonzero byte as true.
        parcel.writeByte(if (isCheck) 1 else 0)
        parcel.writeInt(lastId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponBean> {
        override fun createFromParcel(parcel: Parcel): CouponBean {
            return CouponBean(parcel)
        }

        /**
         * Returns an array of the given size with every slot null, for the Parcelable framework to
         * fill.
         */
        override fun newArray(size: Int): Array<CouponBean?> {
            return arrayOfNulls(size)
        }
    }


}
