/*
 * Generic key-value store contract: store a value, read it back, or test whether a key is present.
 */
package com.jalvator.cache;

public interface Cache<K, V> {
    void put(K key, V value);

    V get(K key);

    boolean containsKey(K key);
}
