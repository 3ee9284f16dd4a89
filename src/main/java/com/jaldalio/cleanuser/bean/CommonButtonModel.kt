/*
 * Holds a house type and its Id from JSON, plus a checked flag.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

class CommonButtonModel {
    @SerializedName("Id") var id:Int
    @SerializedName("HouseType") var houseType:String?
    var isCheck = false

    /**
     * Gson maps isCheck by its own field name.
     */
    constructor(Id:Int, HouseType:String?, isCheck:Boolean){
        this.id = Id
        this.houseType = HouseType
        this.isCheck = isCheck
    }
}
