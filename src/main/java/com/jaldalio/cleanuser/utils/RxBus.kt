package com.jaldalio.cleanuser.utils

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * 事件总线: only subscribers present when an event is posted receive it.
 */
object RxBus {
    private val bus = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun toFlowable(): Flowable<Any> = bus
}
