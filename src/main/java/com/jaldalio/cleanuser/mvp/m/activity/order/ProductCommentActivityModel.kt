/*
 * Declares how one batch of a product's comments is requested, using a product id and lastId.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.ProductCommentActivityPresenter

interface ProductCommentActivityModel {

    fun getProductCommentList(onProductCommentListListener: ProductCommentActivityPresenter.OnProductCommentListListener, productId: String, lastId: Int)

}
