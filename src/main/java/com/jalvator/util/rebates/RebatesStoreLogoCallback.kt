/*
 * A Glide listener bound to one store that saves the store's thumbnail URL in StoreLogoCache under
 * its store id when a logo load fails, skipping an empty URL. Both callbacks return false, so
 * Glide still runs its normal success or failure handling on the target.
 */
package com.jalvator.util.rebates

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalvator.cache.StoreLogoCache
import com.jalvator.data.StoreModel

class RebatesStoreLogoCallback(@JvmField var storeModel: StoreModel) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        val thumbUrl = storeModel.thumbUrl

        if(!TextUtils.isEmpty(thumbUrl)){
            StoreLogoCache.putLogo(storeModel.storeId, thumbUrl)
        }
        return false
    }
}
