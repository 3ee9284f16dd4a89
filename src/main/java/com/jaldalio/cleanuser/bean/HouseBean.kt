package com.jaldalio.cleanuser.bean

import android.os.Parcel
import android.os.Parcelable

class HouseBean() : Parcelable {
    var Address: String? = null
    var HouseId: Int = 0//房源id
    var HouseType: Int = 0//房源类型
    var Image: String? = null
    var Name: String? = null//房源标题
    var RealName: String? = null//户主名称
    var Phone: String? = null//户主手机号
    var HouseArea: String? = null//房源面积
    var Images:MutableList<String>? = null

    /**
     * Fields are read in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        Address = parcel.readString()
        HouseId = parcel.readInt()
        HouseType = parcel.readInt()
        Image = parcel.readString()
        Name = parcel.readString()
        RealName = parcel.readString()
        Phone = parcel.readString()
        HouseArea = parcel.readString()
        Images = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Address)
        parcel.writeInt(HouseId)
        parcel.writeInt(HouseType)
        parcel.writeString(Image)
        parcel.writeString(Name)
        parcel.writeString(RealName)
        parcel.writeString(Phone)
        parcel.writeString(HouseArea)
        // A null Images list is written as a length of -1 and comes back as null, not as an empty
        // list.
        parcel.writeStringList(Images)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it when unparcelling.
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
