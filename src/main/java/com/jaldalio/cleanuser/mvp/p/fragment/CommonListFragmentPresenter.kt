/*
 * Contract for a CleanBean list keyed by lastId, position and cleanType. Here cleanType is a
 * String, while the map contract takes an Int.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanBean

interface CommonListFragmentPresenter {
    fun getCleanList(lastId: Int, longitude: Double, latitude: Double, cleanType: String)
    interface OnCleanListListener {
        fun getCleanListSuccess(result: BaseModel<List<CleanBean>>)
        fun getCleanListFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
