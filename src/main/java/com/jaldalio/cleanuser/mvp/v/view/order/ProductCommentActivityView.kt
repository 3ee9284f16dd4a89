/*
 * Contract for a product's comment list: the screen supplies the product id and a last id, and
 * receives a list of CommentBean or a failure message.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean

interface ProductCommentActivityView {

    fun getLastId():Int

    fun getProductId():String

    fun getProductCommentSuccess(result: BaseModel<List<CommentBean>>)

    fun getProductCommentFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}
