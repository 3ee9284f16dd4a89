package com.jaldalio.cleanuser.event

/**
 * *  上传照片/删除成功
 */
class PhotoEvent(var status: String?, var type: String?)
