/*
 * Shares a map from string key to MutableLiveData, created on first use by with or post, so the
 * senders and observers of a key work on one object.
 */
package com.jaldalio.cleanuser.utils

import androidx.lifecycle.MutableLiveData

/**
 * 页面间消息: one LiveData per key.
 */
class LiveDateBus private constructor() {
    private val bus = HashMap<String, MutableLiveData<Any>>()

    fun with(key: String): MutableLiveData<Any> = bus.getOrPut(key) { MutableLiveData() }

    fun post(key: String, value: Any) {
        with(key).postValue(value)
    }

    companion object {
        private val instance = LiveDateBus()

        fun get() = instance
    }
}
