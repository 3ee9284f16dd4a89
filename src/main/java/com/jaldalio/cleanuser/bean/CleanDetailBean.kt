package com.jaldalio.cleanuser.bean

/**
 * RatingNumber is a String here but Int in CleanBean; nullable media and text fields need null
 * checks.
 */
data class CleanDetailBean(
    var Comments: List<Comment>,
    var Count: Int,
    var ImageUrl: String?,
    var Images: List<String>?,
    var Banners: List<String>?,
    var ProductId: Int,
    var ProductType: Int,
    var Rate: String,
    var RatingNumber: String,
    var MinUnitString: String,
    var Title: String,
    var PriceString: String,
    var OrderingInfo: OrderingInfoBean,
    var UnitPrice: String,
    var ServiceProject: String?,
    var Content: String?,
    var Aging: String?, //时效
    var Hint: String?,//注意
    var VideoUrl: String?,
    var Publisher: PublisherBean?
)
