/*
 * Carries app-wide events through one shared RxJava subject: post pushes an object in, and
 * observeEvents hands out a stream delivered on the Android main thread.
 */
package com.jalvator.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class RxEventBus
{

    public static RxEventBus instance;

    public final Subject<Object, Object> subject;

    public RxEventBus()
    {
        //We use a serialized subject, making it thread safe
        subject = new SerializedSubject<>(PublishSubject.create());
    }

    // accessor for singleton instance
    public static RxEventBus getInstance()
    {
        if (instance == null)
        {
            instance = new RxEventBus();
        }
        return instance;
    }

    public void postEvent(Object object)
    {
        subject.onNext(object);
    }

    public Observable<Object> observeBusEvents()
    {
        return subject
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .retry();
    }

    public static void post(Object object)
    {
        getInstance().postEvent(object);
    }

    public static Observable<Object> observeEvents()
    {
        return getInstance().observeBusEvents();
    }
}
