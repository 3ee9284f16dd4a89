/*
 * Declares an upload of several multipart image parts in one request, with the outcome reported to
 * a listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadArrayImagePresenter

import okhttp3.MultipartBody

interface CommonUploadArrayImageModel {
    fun uploadImage(onUploadArrayImageListener: CommonUploadArrayImagePresenter.OnUploadArrayImageListener, file: Array<MultipartBody.Part>)
}
