/*
 * Carries one order that Gson reads from JSON and that Android components pass to each other as a
 * Parcelable. Gson fills the mutable fields after calling the empty constructor. writeToParcel
 * flattens the fields in a fixed order. CREATOR rebuilds an object through the Parcel constructor,
 * which must read the same fields in that same order and with the same types.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class OrderBean() : Parcelable {
    /**
     * Gson sets these vars by reflection. The defaults of null, 0 and 0f stay in place whenever a
     * key is absent from the JSON.
     */
    @SerializedName("OrderNo") var orderNo: String? = null
    @SerializedName("Id") var id: Int = 0
    @SerializedName("SubStatus") var subStatus: Int = 0
    @SerializedName("ProductType") var productType: Int = 0
    @SerializedName("Status") var status: Int = 0
    @SerializedName("Name") var name: String? = null
    @SerializedName("ImageUrl") var imageUrl: String? = null
    @SerializedName("StartTime") var startTime: String? = null
    @SerializedName("AddressId") var addressId: String? = null
    @SerializedName("Address") var address: String? = null
    @SerializedName("OrderCountString") var orderCountString: String? = null
    @SerializedName("Charge") var charge: Float = 0f
    @SerializedName("RealCharge") var realCharge: Float = 0f//折扣后实际支付
    @SerializedName("RealChargeStr") var realChargeStr: String? = null
    @SerializedName("ServicePhone") var servicePhone: String? = null
    @SerializedName("Duration") var duration: String? = null
    @SerializedName("CleanTypeString") var cleanTypeString: String? = null
    @SerializedName("Avatar") var avatar: String? = null
    @SerializedName("RealName") var realName: String? = null
    @SerializedName("ProductTypeString") var productTypeString: String? = null
    @SerializedName("SizeInfo") var sizeInfo: String? = null
    /**
     * This is an Int, not a Boolean, so both sides move it with writeInt and readInt.
     */
    @SerializedName("IsHasExtraMoney") var isHasExtraMoney: Int = 0

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel carries no
     * field names, so swapping two reads, or adding a field on only one side, shifts every later
     * value. For example, reading charge one slot early would consume the bytes meant for
     * orderCountString.
     */
    constructor(parcel: Parcel) : this() {
        orderNo = parcel.readString()
        id = parcel.readInt()
        subStatus = parcel.readInt()
        productType = parcel.readInt()
        status = parcel.readInt()
        name = parcel.readString()
        imageUrl = parcel.readString()
        startTime = parcel.readString()
        addressId = parcel.readString()
        address = parcel.readString()
        orderCountString = parcel.readString()
        charge = parcel.readFloat()
        realCharge = parcel.readFloat()
        realChargeStr = parcel.readString()
        servicePhone = parcel.readString()
        duration = parcel.readString()
        cleanTypeString = parcel.readString()
        avatar = parcel.readString()
        realName = parcel.readString()
        productTypeString = parcel.readString()
        sizeInfo = parcel.readString()
        isHasExtraMoney = parcel.readInt()
    }

    /**
     * The order of writes here is the layout the Parcel constructor depends on. writeString
     * accepts null, and readString then returns null, so the nullable strings survive the round
     * trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNo)
        parcel.writeInt(id)
        parcel.writeInt(subStatus)
        parcel.writeInt(productType)
        parcel.writeInt(status)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(startTime)
        parcel.writeString(addressId)
        parcel.writeString(address)
        parcel.writeString(orderCountString)
        parcel.writeFloat(charge)
        parcel.writeFloat(realCharge)
        parcel.writeString(realChargeStr)
        parcel.writeString(servicePhone)
        parcel.writeString(duration)
        parcel.writeString(cleanTypeString)
        parcel.writeString(avatar)
        parcel.writeString(realName)
        parcel.writeString(productTypeString)
        parcel.writeString(sizeInfo)
        parcel.writeInt(isHasExtraMoney)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the static CREATOR field by name when it unparcels an OrderBean. Naming the
     * companion CREATOR exposes its instance under that name.
     */
    companion object CREATOR : Parcelable.Creator<OrderBean> {
        override fun createFromParcel(parcel: Parcel): OrderBean {
            return OrderBean(parcel)
        }

        /**
         * This supports unparcelling arrays. The slots start as null and are filled as elements
         * are created.
         */
        override fun newArray(size: Int): Array<OrderBean?> {
            return arrayOfNulls(size)
        }
    }


}
