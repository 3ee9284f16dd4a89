package com.jaldalio.cleanuser.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Description:
 * *  优惠券
 */
class CouponBean(
    var Id: String?,
    var Title: String?,
    var Amount: Int,
    var MinPrice: Int,
    var ExpirationTime: String?,
    var Rules: MutableList<String>?,
    var isCheck: Boolean,
    var LastId: Int

) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing either side alone
     * misreads every later field.
     */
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
        parcel.writeString(Id)
        parcel.writeString(Title)
        parcel.writeInt(Amount)
        parcel.writeInt(MinPrice)
        parcel.writeString(ExpirationTime)
        // A null Rules list is read back as null, not empty.
        parcel.writeStringList(Rules)
        // isCheck is sent as one byte, 1 or 0, and read back as nonzero.
        parcel.writeByte(if (isCheck) 1 else 0)
        parcel.writeInt(LastId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponBean> {
        override fun createFromParcel(parcel: Parcel): CouponBean {
            return CouponBean(parcel)
        }

        override fun newArray(size: Int): Array<CouponBean?> {
            return arrayOfNulls(size)
        }
    }


}
