/*
 * Derives a banner colour for a store from its logo bitmap, doing the Palette work on the io
 * scheduler and delivering the Int on the main thread. Results are kept per store id in a
 * companion HashMap that all instances share, with reads and writes synchronized on it. A cached
 * id answers at once. Otherwise the first non-transparent swatch among light vibrant, vibrant,
 * light muted and muted is used, and a dark result is swapped for a hue computed from the store
 * id.
 */
package com.jalvator.util.rebates

import android.graphics.Bitmap
import android.graphics.Color
import androidx.palette.graphics.Palette
import com.jalvator.util.ColorUtils
import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class StoreBannerColorGenerator {

    fun getBannerColor(storeId: Long, drawable: Bitmap): Single<Int> {
        // Nothing runs until the Single is subscribed, and each subscription repeats the cache
        // check.
        return Single.create<Int> { subscriber -> generateColor(storeId, drawable, subscriber) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    private fun generateColor(storeId: Long, drawable: Bitmap, subscriber: SingleSubscriber<in Int>) {
        getCachedColor(storeId)?.let {
            // use our cache
            subscriber.onSuccess(it)
            return
        }
        try {
            val palette = Palette.Builder(drawable)
                    .maximumColorCount(36)
                    .generate()

            // first non-transparent swatch color, in order of priority
            var color: Int = collectSwatchColors(palette).firstOrNull { it != 0 } ?: 0

            if (ColorUtils.isDarkColor(color)) {
                // dark colors are replaced by a color derived from the store id
                color = hueColorFromId(storeId)
            }

            // Only successful results are cached, so after an exception no entry is stored and a
            // later call tries again.
            synchronized(colorCache) { colorCache[storeId] = color }

            subscriber.onSuccess(color)
        } catch (e: ArrayIndexOutOfBoundsException) {
            Timber.e("Failed to generate palette for store: " + storeId)
            subscriber.onError(e)
        } catch (e: ArithmeticException) {
            Timber.e("Failed to generate palette for store: " + storeId)
            subscriber.onError(e)
        }
    }

    fun hueColorFromId(storeId: Long) : Int {
        var hsv = FloatArray(3)
        // Example: storeId 300 gives 300 % 255 = 45, and 45 / 255 * 360 ≈ 63.5 degrees of hue.
        // Saturation and value are fixed, so every fallback colour has the same strength.
        hsv[0] = storeId % 255 / 255f * 360
        hsv[1] = 0.65f
        hsv[2] = 0.75f
        return Color.HSVToColor(hsv)
    }

    /**
     * Important priority - go in order of what we want to show
     * first. This will influence the outcome of the color. Order
     * matters.
     */
    fun collectSwatchColors(palette: Palette?) : ArrayList<Int> {
        val colorRequests = ArrayList<Int>(4)
        if (palette != null) {
            colorRequests.add(palette.getLightVibrantColor(Color.TRANSPARENT))
            colorRequests.add(palette.getVibrantColor(Color.TRANSPARENT))
            colorRequests.add(palette.getLightMutedColor(Color.TRANSPARENT))
            colorRequests.add(palette.getMutedColor(Color.TRANSPARENT))
        }
        return colorRequests
    }

    companion object {
        fun getCachedColor(storeId: Long?) : Int? {
            // A null id returns null without touching the map.
            return storeId?.let { synchronized(colorCache) { colorCache[it] } }
        }
        val colorCache : HashMap<Long, Int> = HashMap()
    }
}
