/*
 * Gathers one JSON payload into lists and objects of other bean types, so a single Gson parse
 * fills every nested section.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Keys such as QualityServcies and Recruition must match the JSON exactly, and SetCleanersList
 * entries parse as GoldMedalClean records.
 */
data class HomeBean(
    @SerializedName("Banners") val banners: List<Banner>,
    @SerializedName("Entrance") val entrance: String,
    @SerializedName("HotGoods") val hotGoods: List<HotGoods>,
    @SerializedName("PopupWindow") val popupWindow: PopupWindow,
    @SerializedName("Products") val products: List<Product>,
    @SerializedName("Promotions") val promotions: List<Promotion>,
    @SerializedName("ProductOthers") val productOthers: List<ProductOther>,
    @SerializedName("CleaningSpecials") val cleaningSpecials: List<CleaningSpecials>,
    @SerializedName("SetCleanersList") val setCleanersList: List<GoldMedalClean>,
    @SerializedName("QualityServcies") val qualityServcies: List<QualityServcies>,
    @SerializedName("Recruition") val recruition: Recruition
)
