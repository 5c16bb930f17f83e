// Stand-in for RxJava 2's shrunk Observable name: wraps a real io.reactivex.Observable and hands
// every call on to it.
package io.reactivex

import io.reactivex.functions.f_2
import io.reactivex.p0.c_2
import java.util.concurrent.TimeUnit

class z<T : Any>(private val source: Observable<T>) {
    companion object {
        fun k3(initialDelay: Long, period: Long, unit: TimeUnit) = z(Observable.interval(initialDelay, period, unit))
    }

    fun K5(scheduler: Scheduler) = z(source.subscribeOn(scheduler))

    fun h4(scheduler: Scheduler) = z(source.observeOn(scheduler))

    fun d(onNext: (T) -> Unit) = c_2(source.subscribe { onNext(it) })

    fun T4(times: Long) = z(source.retry(times))

    fun f2(onSubscribe: f_2<c_2>) = z(source.doOnSubscribe { onSubscribe.accept(c_2(it)) })

    fun g(observer: Observer<in T>) = source.subscribe(observer)
}
