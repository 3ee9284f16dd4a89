package com.jaldalio.cleanuser.bean

/**
 * This is not a data class, so equality is by identity and toString shows no fields.
 */
class CommonButtonModel {
    var Id:Int
    var HouseType:String?
    var isCheck = false

    /**
     * The isCheck default of false is always replaced here, since this is the only constructor.
     */
    constructor(Id:Int, HouseType:String?, isCheck:Boolean){
        this.Id = Id
        this.HouseType = HouseType
        this.isCheck = isCheck
    }
}
