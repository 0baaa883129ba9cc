/*
 * Loads images into ImageViews through Glide and chooses which of a store's image URLs to show.
 * loadImageUrl runs a fixed chain of transforms at a pixel size taken from dimension resources.
 * loadStoreLogoSized resolves the store URL with getStoreImageUrl, records it in StoreLogoCache,
 * then loads it with the store's thumbUrl as a thumbnail. loadImageWithFallback switches to a
 * second URL when the first is empty or fails. Because getStoreImageUrl checks StoreLogoCache
 * first, the first URL shown for a storeId is the one returned for that storeId afterwards.
 */
package com.jalvator.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DimenRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jalvator.JalvatorApp
import com.jalvator.cache.StoreLogoCache
import com.jalvator.data.StoreModel
import com.jalvator.util.rebates.RebatesStoreLogoCallback
import com.jalvator.util.transforms.CropTransparentBordersTransform
import com.jalvator.util.transforms.CropWhiteBordersTransform
import com.jalvator.util.transforms.RoundedRectBackgroundTransform

object ImageHelper {

    /**
     * loadImageUrl
     *
     * @param imageView target ImageView
     * @param imageUrl ImageUrl
     * Loads image url in given imageview
     */
    @JvmStatic
    fun loadImageUrl(imageView: ImageView?, imageUrl: String?) {
        // A null view or a null or empty URL does nothing, and the view keeps whatever it already
        // shows.
        if (imageView == null || imageUrl.isNullOrEmpty()) return
        val display = imageView.context.resources
        val preferredWidth = display.getDimensionPixelSize(2131166334)
        val preferredHeight = display.getDimensionPixelSize(2131166333)
        // override makes Glide decode at these fixed pixel sizes instead of the view's measured
        // size.
        val requestOptions = RequestOptions().override(preferredWidth, preferredHeight)

        // The transforms run in the order listed: transparent borders are cropped, then white
        // borders, then the rounded background is drawn, and CenterInside scales the result into
        // the override size.
        Glide
            .with(imageView.context)
            .load(imageUrl)
            .transform(
                CropTransparentBordersTransform(),
                CropWhiteBordersTransform(),
                RoundedRectBackgroundTransform(display, 2131166520, 2131166517, 0),
                CenterInside()
            )
            .apply(requestOptions)
            .into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, imageUrl: String?) {
        // Unlike loadImageUrl, this has no null or empty check, so the URL goes to Glide exactly
        // as given.
        Glide
            .with(imageView.context)
            .load(imageUrl)
            .into(imageView)
    }

    @JvmStatic
    fun loadStoreLogo(
        imageView: ImageView?,
        store: StoreModel?
    ) {
        // Uses the default large and small size dimensions of loadStoreLogoSized.
        loadStoreLogoSized(imageView, store)
    }

    @JvmStatic
    fun loadStoreLogoSized(
        imageView: ImageView?,
        store: StoreModel?,
        @DimenRes sizeLargeDimen: Int = 2131165441,
        @DimenRes sizeSmallDimen: Int = 2131165439
    ) {
        if (imageView == null) return

        // A null store clears the bitmap so the view does not keep an earlier image.
        if (store == null) {
            //Fall back to null image
            imageView.setImageBitmap(null)
            return
        }

        val logoUrl = getStoreImageUrl(store)
        if (logoUrl.isNullOrEmpty()) {
            imageView.setImageBitmap(null)
            return
        }
        // thumbUrl may be null; it is used only for the thumbnail request below.
        val thumbUrl = getLogoUrl(store)


        // Written before the load starts, so every later getStoreImageUrl call for this storeId
        // returns this URL, even if the store's own fields change.
        StoreLogoCache.putLogo(store.storeId, logoUrl)

        // The large dimension becomes the width and the small one the height. fitCenter scales
        // within that box, a transparent placeholder shows first, then the thumbnail, then the
        // full logo.
        Glide
            .with(imageView.context)
            .load(logoUrl)
            .apply(
                RequestOptions().override(
                    JalvatorApp.getInstance().resources.getDimensionPixelSize(sizeLargeDimen),
                    JalvatorApp.getInstance().resources.getDimensionPixelSize(sizeSmallDimen)
                )
            )
            .fitCenter()
            .placeholder(android.R.color.transparent)
            .thumbnail(Glide.with(imageView.context).load(thumbUrl))
            .listener(RebatesStoreLogoCallback(store))
            .into(imageView)
    }

    @JvmStatic
    fun loadImageWithFallback(imageView: ImageView?, url: String?, fallbackUrl: String?) {
        if (imageView == null) return
        // With no primary URL, a non-empty fallback is loaded directly; if both are empty, the
        // view is left untouched.
        if (url.isNullOrEmpty()) {
            if (!fallbackUrl.isNullOrEmpty()) {
                //Load just the backup image url
                Glide.with(imageView.context)
                    .load(fallbackUrl)
                    .into(imageView)
            }
            return
        }

        Glide
            .with(imageView.context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    if (!fallbackUrl.isNullOrEmpty()) {
                        // The retry is posted to the view's queue so it starts only after this
                        // failure callback has returned. Returning false lets Glide finish its
                        // usual failure handling first.
                        imageView.post {
                            Glide.with(imageView.context)
                                .load(fallbackUrl)
                                .into(imageView)
                        }
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable on the view itself.
                    return false
                }

            })
            .into(imageView)
    }

    fun getLogoUrl(store: StoreModel?) = store?.thumbUrl


    /**
     * Precedence is the cached logo for the storeId, then the share image (the icon) when iconPath is set
     * and excludeShare is false, then bestImageUrl. A null store gives null.
     */
    fun getStoreImageUrl(store: StoreModel?, excludeShare: Boolean = false): String? {
        if (store == null) return null

        // The cached logo wins even when excludeShare is true. For example, with excludeShare
        // true, iconPath set and no cache entry, the result is bestImageUrl.
        if (StoreLogoCache.hasLogo(store.storeId)) {
            return StoreLogoCache.getLogo(store.storeId)
        }

        if (!excludeShare && !store.iconPath.isNullOrEmpty()) {
            return store.iconUrl
        }

        return store.bestImageUrl
    }

    /**
     * Order is the xhdpi logo URL, then the icon URL, each only when its path is non-empty, then
     * the cached or best URL, and last the thumbnail URL. A null store gives null.
     */
    fun getDisplayImageUrl(store: StoreModel?): String? {
        if (store == null) return null

        if (!store.logoXhdpiPath.isNullOrEmpty()) return store.logoXhdpiUrl
        if (!store.iconPath.isNullOrEmpty()) return store.iconUrl
        // excludeShare is true because the icon case was already handled on the line above.
        val imageUrl = getStoreImageUrl(store, true)
        if (!imageUrl.isNullOrEmpty()) return imageUrl
        // Reached only when the cached or best URL is null or empty, so thumbUrl is the last
        // resort.
        return getLogoUrl(store)

    }
}
