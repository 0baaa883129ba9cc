/*
 * Reactive key-value cache: writes return Completable, reads return Flowable of one item or all.
 */
package com.data.storage;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

public interface RxCache<Key, Value> {
    Completable storeSingular(Key  key, Value item);

    Completable storeAll(List<? extends Value> items);

    Flowable<Value> getSingular(Key  key);

    Flowable<List<Value>> getAll();
}
