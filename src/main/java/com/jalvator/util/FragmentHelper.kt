/*
 * Publishes fragment names through a BehaviorSubject, so each new subscriber first gets the most
 * recent name.
 */
package com.jalvator.util

import rx.subjects.BehaviorSubject

object FragmentHelper {
    val fragmentSubject = BehaviorSubject.create<String>()

    fun publishFragmentName(fragName: String) {
        fragmentSubject.onNext(fragName)
    }

}
