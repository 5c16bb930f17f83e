/*
 * An event bus: send passes any object to all current subscribers, toObservable keeps only those
 * of one class, and nothing is replayed to later subscribers.
 */
package com.gj.basemodule.common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus private constructor() {
    companion object {
        private val instance = RxBus()

        fun getInstance() = instance
    }

    private val bus = PublishSubject.create<Any>().toSerialized()

    fun send(event: Any) {
        bus.onNext(event)
    }

    fun <T : Any> toObservable(type: Class<T>): Observable<T> = bus.ofType(type)
}
