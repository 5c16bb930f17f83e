/*
 * Supplies RxJava's io scheduler for blocking work and the Android main-thread scheduler for
 * results.
 */
package com.efeizao.calridex.common

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {
    fun background(): Scheduler = Schedulers.io()

    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
