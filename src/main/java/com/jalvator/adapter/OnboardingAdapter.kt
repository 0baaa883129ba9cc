/*
 * Supplies onboarding slides to a RecyclerView: each position inflates onboarding_layout and shows
 * the slide's background and foreground drawables in two image views. The slide list is fixed at
 * construction, and its size is the item count.
 */
package com.jalvator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvator.R
import com.jalvator.data.OnboardingData

class OnboardingAdapter(private val slides: List<OnboardingData>) :
    RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    inner class OnboardingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val firstImage: ImageView = itemView.findViewById(R.id.first_image)
        val secondImage: ImageView = itemView.findViewById(R.id.second_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.onboarding_layout, parent, false)
        return OnboardingViewHolder(view)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        val slide = slides[position]
        // Both resource ids must be present. If either is null, nothing is set and the image views
        // keep whatever they last displayed.
        if (slide.backgroundRes != null && slide.imageRes != null) {
            holder.firstImage.setImageResource(slide.backgroundRes)
            holder.secondImage.setImageResource(slide.imageRes)
        }
    }

    override fun getItemCount(): Int = slides.size
}
