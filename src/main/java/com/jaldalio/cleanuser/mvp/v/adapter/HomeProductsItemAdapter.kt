/*
 * Binds one product cell inside HomeProductsAdapter's grid. It picks an icon by productType, and
 * for type 8 by productId. It sets the icon's visibility, then sets the name. Visibility is reset
 * to shown at the start of each bind, so only the type 8 and type 10 branches can hide the icon.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.ProductList
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper

class HomeProductsItemAdapter :
    BaseQuickAdapter<ProductList, BaseViewHolder>(R.layout.item_home_products_item) {
    override fun convert(helper: BaseViewHolder, item: ProductList?) {
        item?.apply {
            // Types outside these cases load no icon, so a recycled cell keeps its previous image.
            // The image shows unless the type hides it below.
            helper.setGone(R.id.image, true)
            // Types 3, 6 and 7 all load the same icon_home_family_depth image.
            when (productType) {
                1 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_home_guesthouse_everyday,
                        helper.getView(R.id.image)
                    )
                }
                2 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_home_family_everyday,
                        helper.getView(R.id.image)
                    )
                }
                3 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_home_family_depth,
                        helper.getView(R.id.image)
                    )
                }
                4 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_home_guesthouse_depth,
                        helper.getView(R.id.image)
                    )
                }
                5 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_home_family_assart,
                        helper.getView(R.id.image)
                    )
                }
                6 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_home_family_depth,
                        helper.getView(R.id.image)
                    )
                }
                7 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.icon_home_family_depth,
                        helper.getView(R.id.image)
                    )
                }
                8 -> {
                    // Type 8 chooses its icon by productId. Ids 1 to 3 map to brush,
                    // more_than_select and combination_select.
                    when (productId) {
                        1 -> {
                            GlideHelper.loadLocalResource(
                                R.drawable.brush,
                                helper.getView(R.id.image)
                            )
                        }
                        2 -> {
                            GlideHelper.loadLocalResource(
                                R.drawable.more_than_select,
                                helper.getView(R.id.image)
                            )
                        }
                        3 -> {
                            GlideHelper.loadLocalResource(
                                R.drawable.combination_select,
                                helper.getView(R.id.image)
                            )
                        }
                        else -> {
                            // A type-8 product with any other id, for example 4, has its image set
                            // GONE, so the cell shows only the name.
                            helper.setGone(R.id.image, false)
                        }
                    }
                }
                10 -> {
                    GlideHelper.loadLocalResource(
                        R.mipmap.electric_drill_icon,
                        helper.getView(R.id.image)
                    )
                    // The drill icon is loaded but hidden on the last cell. With 5 cells, position
                    // 4 hides it and positions 0 to 3 show it. HomeProductsAdapter also sends
                    // index 0 when this last type-10 cell is tapped.
                    if (data.size - 1 == helper.position) {
                        helper.setGone(R.id.image, false)
                    } else {
                        helper.setGone(R.id.image, true)
                    }
                }
            }
            // The name is written for every type, including types with no icon branch.
            helper.setText(R.id.name, item.name)

        }
    }
}
