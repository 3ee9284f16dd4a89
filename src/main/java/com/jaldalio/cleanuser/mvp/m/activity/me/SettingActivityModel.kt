/*
 * Declares the settings model calls: uploading one image as a multipart part and updating a user's
 * avatar URL, both reported through OnUpdateAvatarUrlListener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.SettingActivityPresenter

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface SettingActivityModel {
    fun updateAvatarUrl(onUpdateAvatarUrlListener: SettingActivityPresenter.OnUpdateAvatarUrlListener, userId: String, body: RequestBody)
    fun uploadImage(onUpdateAvatarUrlListener: SettingActivityPresenter.OnUpdateAvatarUrlListener, file: MultipartBody.Part)
}
