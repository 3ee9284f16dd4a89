package com.jaldalio.cleanuser.utils.pictureHelper

/**
 * One picture of a full-screen preview
 */
class Picture {
    var url: String? = null
}
