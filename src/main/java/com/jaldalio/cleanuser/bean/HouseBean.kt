/*
 * Describes one house listing, filled by Gson from capitalized JSON keys, and makes it Parcelable
 * so it can be passed between Android components. Writing and reading must visit the fields in the
 * same order with matching types, and CREATOR is what the platform uses to rebuild it.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class HouseBean() : Parcelable {
    @SerializedName("Address") var address: String? = null
    @SerializedName("HouseId") var houseId: Int = 0//房源id
    @SerializedName("HouseType") var houseType: Int = 0//房源类型
    @SerializedName("Image") var image: String? = null
    @SerializedName("Name") var name: String? = null//房源标题
    @SerializedName("RealName") var realName: String? = null//户主名称
    @SerializedName("Phone") var phone: String? = null//户主手机号
    @SerializedName("HouseArea") var houseArea: String? = null//房源面积
    @SerializedName("Images") var images:MutableList<String>? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go at the
     * same position in both.
     */
    constructor(parcel: Parcel) : this() {
        address = parcel.readString()
        houseId = parcel.readInt()
        houseType = parcel.readInt()
        image = parcel.readString()
        name = parcel.readString()
        realName = parcel.readString()
        phone = parcel.readString()
        houseArea = parcel.readString()
        // Pairs with writeStringList, so a list written as null comes back null.
        images = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeInt(houseId)
        parcel.writeInt(houseType)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeString(realName)
        parcel.writeString(phone)
        parcel.writeString(houseArea)
        parcel.writeStringList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds the static CREATOR field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<HouseBean> {
        override fun createFromParcel(parcel: Parcel): HouseBean {
            return HouseBean(parcel)
        }

        override fun newArray(size: Int): Array<HouseBean?> {
            return arrayOfNulls(size)
        }
    }
}
