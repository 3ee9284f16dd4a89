/*
 * Describes a service product parsed by Gson: comments with a count, images and banners, price
 * strings, ordering info, text sections, video and publisher.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Nullable properties cover keys the response may omit or send as null, so callers must check them
 * before use. Gson fills fields by reflection, so the non-null ones are not checked against
 * missing keys either.
 */
data class CleanDetailBean(
    @SerializedName("Comments") var comments: List<Comment>,
    @SerializedName("Count") var count: Int,
    @SerializedName("ImageUrl") var imageUrl: String?,
    @SerializedName("Images") var images: List<String>?,
    @SerializedName("Banners") var banners: List<String>?,
    @SerializedName("ProductId") var productId: Int,
    @SerializedName("ProductType") var productType: Int,
    @SerializedName("Rate") var rate: String,
    @SerializedName("RatingNumber") var ratingNumber: String,
    @SerializedName("MinUnitString") var minUnitString: String,
    @SerializedName("Title") var title: String,
    @SerializedName("PriceString") var priceString: String,
    @SerializedName("OrderingInfo") var orderingInfo: OrderingInfoBean,
    @SerializedName("UnitPrice") var unitPrice: String,
    @SerializedName("ServiceProject") var serviceProject: String?,
    @SerializedName("Content") var content: String?,
    @SerializedName("Aging") var aging: String?, //时效
    @SerializedName("Hint") var hint: String?,//注意
    @SerializedName("VideoUrl") var videoUrl: String?,
    @SerializedName("Publisher") var publisher: PublisherBean?
)
