package com.valvilio.tech.mobile.analytics

/**
 * Persistent first-in first-out queue that can release its resources while idle.
 */
interface ClosableQueue<T> {

    /** Appends an item at the end of the queue. */
    fun add(item: T)

    /** Returns up to [limit] items from the head of the queue, without removing them. */
    fun load(limit: Int): Collection<T>

    /** Removes [n] items from the head of the queue; false if not all of them were removed. */
    fun delete(n: Int): Boolean

    fun size(): Int

    /** Releases the queue's resources; the next operation opens them again. */
    fun closeQueue()

    fun push(item: T) = add(item)

    fun peek(limit: Int): Collection<T> = load(limit)
}
