package com.jalvator.util.extensions

import android.content.res.Resources
import com.jalvator.R
import com.jalvator.data.OnboardingData

/**
 * Returns a list of [OnboardingData] objects used to display the onboarding items.
 * This is done by:
 * 1.) Using two resource arrays of Drawable resource ids; one for the backgrounds and a matching array for the images on top of the backgrounds.
 * 2.) Generate a list of pairs, in which each pair has those associated resource ids
 * 3.) For each pair, create an OnboardingData
 */
fun Resources.getOnboardingDataList(): List<OnboardingData> {
  val backgroundDrawableArray = obtainTypedArray(R.array.onboarding_background_drawables_array)
  val backgroundList = mutableListOf<Int>()
  // Entries that are not resource references come back as -1.
  repeat(backgroundDrawableArray.length()) { backgroundList.add(backgroundDrawableArray.getResourceId(it, -1)) }
  // Recycled right after reading, because the typed array is not used again.
  backgroundDrawableArray.recycle()

  val onboardingDrawableArray = obtainTypedArray(R.array.onboarding_image_drawables_array)
  val onboardingList = mutableListOf<Int>()
  repeat(onboardingDrawableArray.length()) { onboardingList.add(onboardingDrawableArray.getResourceId(it, -1)) }
  onboardingDrawableArray.recycle()

  // zip pairs the entries by index and stops at the shorter array, so extra entries in either
  // array are dropped.
  return backgroundList.zip(onboardingList).map { OnboardingData(it.first, it.second) }
}
