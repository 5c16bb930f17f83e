// Stand-in for RxJava 2's shrunk Consumer name.
package io.reactivex.functions

interface f_2<T> {
    fun accept(t: T)
}
