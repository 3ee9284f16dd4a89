/*
 * Relays phone binding between the view and a model. bindPhone hands the code and body to a model
 * the presenter builds itself, passing this object as the listener. Each callback then forwards
 * its argument unchanged to the matching BindPhoneView method. The presenter keeps no state of its
 * own beyond the view and the model it holds.
 */
package com.jaldalio.cleanuser.mvp.p.activity.login

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import com.jaldalio.cleanuser.mvp.m.activity.login.BindPhoneModel
import com.jaldalio.cleanuser.mvp.m.activity.login.BindPhoneModelImpl
import com.jaldalio.cleanuser.mvp.v.view.login.BindPhoneView

import okhttp3.RequestBody

/**
 * 绑定手机号Presenter
 */
public class BindPhonePresenterImpl(private val bindPhoneView: BindPhoneView) : BindPhonePresenter,
        BindPhonePresenter.OnBindPhoneListener {
    /**
     * 绑定手机号Model层
     */
    private val mBindPhoneModel: BindPhoneModel = BindPhoneModelImpl()

    /**
     * 点击绑定手机号
     */
    override fun bindPhone(code: String, body: RequestBody) {
        mBindPhoneModel.bindPhone(this, code, body)
    }

    /**
     * 绑定手机号回调
     */
    override fun bindPhoneSuccess(result: BaseModel<UserInfoBean>) {
        bindPhoneView.bindPhoneSuccess(result)
    }

    override fun bindPhoneFailed(message: String?) {
        bindPhoneView.bindPhoneFailed(message)
    }

    override fun showLoading() {
        bindPhoneView.showLoading()
    }

    override fun hideLoading() {
        bindPhoneView.hideLoading()
    }
}
