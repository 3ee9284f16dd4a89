/*
 * Declares an upload of one multipart image part, with the outcome reported to a listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadSingleImagePresenter

import okhttp3.MultipartBody

interface CommonUploadSingleImageModel {
    fun uploadImage(onUploadSingleImageListener: CommonUploadSingleImagePresenter.OnUploadSingleImageListener, file: MultipartBody.Part)
}
