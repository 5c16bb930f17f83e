// Stand-ins for RxJava 2's shrunk Disposable (c_2) and CompositeDisposable (b_2) names: each wraps
// the real object and hands every call on to it.
package io.reactivex.p0

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class c_2(val disposable: Disposable) {
    fun b() = disposable.dispose()

    fun h() = disposable.dispose()
}

class b_2 {
    private val composite = CompositeDisposable()

    fun c(d: c_2) = composite.add(d.disposable)

    fun g() = composite.dispose()
}
