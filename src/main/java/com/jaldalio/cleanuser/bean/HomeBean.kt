package com.jaldalio.cleanuser.bean

/**
 * SetCleanersList holds GoldMedalClean entries. PopupWindow and Recruition are single required
 * objects, unlike the list sections.
 */
data class HomeBean(
    val Banners: List<Banner>,
    val Entrance: String,
    val HotGoods: List<HotGoods>,
    val PopupWindow: PopupWindow,
    val Products: List<Product>,
    val Promotions: List<Promotion>,
    val ProductOthers: List<ProductOther>,
    val CleaningSpecials: List<CleaningSpecials>,
    val SetCleanersList: List<GoldMedalClean>,
    val QualityServcies: List<QualityServcies>,
    val Recruition: Recruition
)
