/*
 * Binds the thirteen views of a MultiListNewMainCarouselHolder from source and clears them again.
 * inject fills three groups: the carousel frame with its auto-scrolling list, the login prompt
 * views, and the onboarding progress and guide views. It makes one Finder lookup per field in a
 * fixed order, and reset sets the same thirteen fields to null. Every lookup is required, so the
 * layout behind source must contain all thirteen views.
 */
package com.jalvator.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.widget.OnboardingProgressBarView;
import com.jalvator.widget.SolidTenantButton;
import com.jalvator.widget.autoscroll.AutoScrollRecyclerView;

public class MultiListAdapter$MultiListNewMainCarouselHolder$$ViewInjector
{
  /**
   * Lookups run top to bottom and stop at the first missing or mistyped view. That field and every
   * later one keep whatever they held before.
   */
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListNewMainCarouselHolder holder, Object source)
  {
    holder.newMainCarouselView = ((FrameLayout)finder.findRequiredView(source, 2131362677, "field 'newMainCarouselView'"));
    holder.newMainCarouselRecyclerView = ((AutoScrollRecyclerView)finder.findRequiredView(source, 2131362676, "field 'newMainCarouselRecyclerView'"));
    holder.loginContainer = ((LinearLayout)finder.findRequiredView(source, 2131362534, "field 'loginContainer'"));
    holder.loginPromptBanner = ((FrameLayout)finder.findRequiredView(source, 2131362535, "field 'loginPromptBanner'"));
    // loginButton and onBoardingProgressBarView are cast to this app's own widget classes, so the
    // views in source must be those classes or subclasses of them.
    holder.loginButton = ((SolidTenantButton)finder.findRequiredView(source, 2131362533, "field 'loginButton'"));
    holder.signUpTextView = ((TextView)finder.findRequiredView(source, 2131362947, "field 'signUpTextView'"));
    holder.rebatesPromptTitle = ((TextView)finder.findRequiredView(source, 2131362845, "field 'rebatesPromptTitle'"));
    holder.onBoardingProgressBarView = ((OnboardingProgressBarView)finder.findRequiredView(source, 2131362713, "field 'onBoardingProgressBarView'"));
    holder.onBoardingCloseButton = ((ImageView)finder.findRequiredView(source, 2131362702, "field 'onBoardingCloseButton'"));
    holder.onboardingProgressBarViewContainer = ((RelativeLayout)finder.findRequiredView(source, 2131362714, "field 'onboardingProgressBarViewContainer'"));
    holder.onBoardingGuideContainer = ((RelativeLayout)finder.findRequiredView(source, 2131362704, "field 'onBoardingGuideContainer'"));
    holder.onBoardingGuideTitleText = ((TextView)finder.findRequiredView(source, 2131362706, "field 'onBoardingGuideTitleText'"));
    holder.onBoardingGuideDescriptionText = ((TextView)finder.findRequiredView(source, 2131362705, "field 'onBoardingGuideDescriptionText'"));
  }
  
  /**
   * Every field set in inject is cleared here, so none keeps a view reference after reset.
   */
  public static void reset(MultiListAdapter.MultiListNewMainCarouselHolder holder)
  {
    holder.newMainCarouselView = null;
    holder.newMainCarouselRecyclerView = null;
    holder.loginContainer = null;
    holder.loginPromptBanner = null;
    holder.loginButton = null;
    holder.signUpTextView = null;
    holder.rebatesPromptTitle = null;
    holder.onBoardingProgressBarView = null;
    holder.onBoardingCloseButton = null;
    holder.onboardingProgressBarViewContainer = null;
    holder.onBoardingGuideContainer = null;
    holder.onBoardingGuideTitleText = null;
    holder.onBoardingGuideDescriptionText = null;
  }
}
