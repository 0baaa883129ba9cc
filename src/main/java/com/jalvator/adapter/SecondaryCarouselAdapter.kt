/*
 * Binds a list of secondary carousel banners into cards, one banner per row. Each bind builds the
 * banner's image URL from the shared image base URL and loads it with Glide into the card. Only
 * the first row gets a badge, and a tap on the banner opens the item's mobile app URL in a web
 * view with a tracking string.
 */
package com.jalvator.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalvator.R
import com.jalvator.api.EndpointManager
import com.jalvator.api.responses.SecondaryCarousel
import com.jalvator.util.UrlNavigationHelper
import com.google.android.material.card.MaterialCardView

/**
 * Items are typed as Any, but every bound item must be a SecondaryCarousel, or the cast in
 * onBindViewHolder throws.
 */
class SecondaryCarouselAdapter(
    private var items: List<Any>,
    private val context: Context
) : RecyclerView.Adapter<SecondaryCarouselAdapter.SecondaryCarouselViewHolder>() {

    class SecondaryCarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val cardView: MaterialCardView = view.findViewById(R.id.cardView)
        val bannerImage: ImageView = view.findViewById(R.id.bannerImage)
        val badgeView: View = view.findViewById(R.id.badgeView)
        val overlayView: View = view.findViewById(R.id.overlayView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SecondaryCarouselViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_start_shopping_carousel, parent, false)
        return SecondaryCarouselViewHolder(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: SecondaryCarouselViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {

        val carousel: SecondaryCarousel = items[position] as SecondaryCarousel
        // The URL is the instance base image URL, then a slash, then the banner path, so base "B"
        // and bannerUrl "img.png" give "B/img.png".
        val imageUrl = EndpointManager.getInstance()
            .instanceBaseImageUrl + "/" + carousel.bannerUrl

        Glide.with(context).load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    holder.cardView.visibility = View.VISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any,
                    target: Target<Drawable>?, dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val cardView: MaterialCardView = holder.cardView
                    cardView.visibility = View.VISIBLE

                    // Only animated GIF results have their loop count set; other drawables are
                    // shown as loaded.
                    if (resource is GifDrawable) {
                        resource.setLoopCount(0)
                    }
                    return false
                }
            })
            .into(holder.bannerImage)

        // The listener is replaced on every bind, so a recycled card opens the carousel now at
        // this position, not the one it showed before.
        holder.bannerImage.setOnClickListener {
            openCarouselUrl(carousel)
        }

        // Visibility is set in both directions because holders are recycled; without GONE, a card
        // that once held row 0 would keep the badge.
        holder.badgeView.setVisibility(
            if (position == 0) View.VISIBLE else View.GONE
        )
    }

    /**
     * Passes the item's mobileAppUrl as a web view link, together with the start-shopping click
     * tracking string, to the navigation helper.
     */
    fun openCarouselUrl(item: SecondaryCarousel) {
        UrlNavigationHelper.openUrl(
            context,
            item.mobileAppUrl,
            R.string.linkType_webView,
            R.string.tracking_startShopping_startShopping_clicked
        )
    }
}
