/*
 * Requests a product's comments through ProductCommentActivityModelImpl, passing productId, lastId
 * and itself as the listener, and forwards the model's callbacks to productCommentActivityView.
 * The view's methods are named getProductCommentSuccess and getProductCommentFailed, without List,
 * so the listener names and the view names differ.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.mvp.m.activity.order.ProductCommentActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.ProductCommentActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.ProductCommentActivityView

class ProductCommentActivityPresenterImpl(
    //对外通信的接口
    private val productCommentActivityView: ProductCommentActivityView
) : ProductCommentActivityPresenter, ProductCommentActivityPresenter.OnProductCommentListListener {

    //持有交流的接口引用
    private val mProductCommentActivityModel: ProductCommentActivityModel =
        ProductCommentActivityModelImpl()

    override fun getProductCommentList(productId: String, lastId: Int) {
        mProductCommentActivityModel.getProductCommentList(this, productId, lastId)
    }

    /**
     * The list arrives wrapped in BaseModel and is handed on unchanged; an empty list passes
     * through like any other.
     */
    override fun getProductCommentListSuccess(result: BaseModel<List<CommentBean>>) {
        productCommentActivityView.getProductCommentSuccess(result)
    }

    override fun getProductCommentListFailed(message: String?) {
        productCommentActivityView.getProductCommentFailed(message)
    }

    override fun showLoading() {
        productCommentActivityView.showLoading()
    }

    override fun hideLoading() {
        productCommentActivityView.hideLoading()
    }
}
