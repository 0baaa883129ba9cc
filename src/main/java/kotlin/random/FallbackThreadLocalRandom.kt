/*
 * Keeps one lazily created java.util.Random per thread and returns the calling thread's instance
 * from d().
 */
package kotlin.random

internal class FallbackThreadLocalRandom : AbstractPlatformRandom() {
    private val implStorage = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }
    override fun d(): java.util.Random = implStorage.get()
}
