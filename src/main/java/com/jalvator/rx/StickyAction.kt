package com.jalvator.rx

import rx.Observable
import rx.subjects.BehaviorSubject

/*
 * The "sticky action" is used whenever you want a value to be set now, but read later.
 * Once an observer receives the value, the subject is reset to a sentinel so the value is delivered only once.
 */

class StickyAction <T> {

    private val subject = BehaviorSubject.create<T>()
    private val nullSentinel = Any()

    /**
     * When an observer receives a real value, the subject is reset to the sentinel so later
     * subscribers don't receive it again.
     */
    private fun emitIfChanged(value: T) {
        if (value != nullSentinel) {
            subject.onNext(nullSentinel as T) // Cast the Any to T
        }
    }

    fun observe(): Observable<T> {
        return subject
            .filter { it != nullSentinel }
            .doOnNext { emitIfChanged(it) }
    }

    fun setValue(newValue: T?) {
        if (newValue == null) {
            // Null is stored as the sentinel, so observers receive nothing rather than a null.
            subject.onNext(nullSentinel as T)
        } else {
            subject.onNext(newValue)
        }
    }
}
