/*
 * Lets subclasses write only onNext: subscription and completion are ignored, and errors are only
 * logged as a warning.
 */
package com.gj.basemodule.observer

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        Log.w("BaseObserver", "request failed", e)
    }

    override fun onComplete() {}
}
