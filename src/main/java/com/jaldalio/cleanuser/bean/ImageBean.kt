/*
 * Holds an image path and an optional id; the one-argument constructor leaves imageId null.
 */
package com.jaldalio.cleanuser.bean

class ImageBean {
    var imagePath: String? = null
    var imageId: String? = null

    constructor(imagePath: String?) {
        this.imagePath = imagePath
    }

    constructor(imagePath: String?, imageId: String?) {
        this.imagePath = imagePath
        this.imageId = imageId
    }
}
