/*
 * Supplies banner pages to a ViewPager, inflating one page per banner from the given layout and
 * binding a StoreBannerWidget and message line. Taps on a page are posted as
 * DashCarouselItemClickedEvent on the app event bus. An Otto handler finds a banner by store id
 * and stores the color from a StoreBannerBackgroundColorSelectedEvent on it; Otto calls it only
 * while this adapter is registered on that bus. Pages are removed from the container when the
 * pager destroys them.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.data.StoreBannerInfo;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.ViewUtils;
import com.jalvator.widget.StoreBannerWidget;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter for the banner tile view pager.
 */
public class DashCarouselPagerAdapter extends PagerAdapter {

    /**
     * Carries the tapped banner and its page index.
     */
    public static class DashCarouselItemClickedEvent {
        public final StoreBannerInfo banner;
        public final int position;

        public DashCarouselItemClickedEvent(StoreBannerInfo banner, int position) {
            this.banner = banner;
            this.position = position;
        }

        public StoreBannerInfo getBanner() {
            return banner;
        }
    }

    public final int layoutResId;
    /**
     * Created empty in the constructor and final, so banners are added to this same list.
     */
    public final List<StoreBannerInfo> banners;
    public final LayoutInflater inflater;

    public DashCarouselPagerAdapter(Context context, int layoutResId) {
        banners = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * Pages are their own keys, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(layoutResId, container, false);
        view.setTag(position);
        StoreBannerInfo banner = banners.get(position);
        bindBannerView(view, banner, position);
        // Inflated without attaching so it can be bound first; added here and returned as the key
        // used by isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    /**
     * Store id 0 is ignored, and an id with no banner gives -1 and is skipped; otherwise the event
     * color is saved through the banner's setPosition.
     */
    @Subscribe
    public void onStoreBannerBackgroundColorSelected(StoreBannerWidget.StoreBannerBackgroundColorSelectedEvent event) {
        long storeId = event.storeId;
        if (storeId != 0) {
            final int index = indexOfBannerId(storeId);
            if (index >= 0 && index < banners.size()) {
                banners.get(index).setPosition(event.color);
            }
        }
    }

    /**
     * Linear scan that returns the first banner with this store id, skipping null entries, or -1
     * when none matches.
     */
    public final int indexOfBannerId(long storeId) {
        for (int i = 0; i < banners.size(); i++) {
            StoreBannerInfo banner = banners.get(i);
            if (banner != null && banner.getStoreId() == storeId) {
                return i;
            }
        }
        return -1;
    }

    // removes the page view from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) container.removeView((View) object);
    }

    /**
     * Every image url other than "coupon" gets a background drawable, a text size and a bottom
     * margin from resources; coupon banners keep the freshly inflated layout's values.
     */
    public final void bindBannerView(final View view, final StoreBannerInfo banner, final int position) {
        StoreBannerWidget bannerWidget = ButterKnife.findById(view, 2131361910);
        TextView messageTextView = ButterKnife.findById(view, R.id.dash_view_pager_tile_text_message);
        LinearLayout containerView = ButterKnife.findById(view, R.id.dash_view_pager_tile_text_container);
        final Context context = JalvatorApp.getInstance();
        final Resources resources = context.getResources();
        if (!"coupon".equals(banner.getImageUrl())) {
            ViewUtils.setViewBackground(containerView, ContextCompat.getDrawable(context, 2131231004));
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131166547));
            bannerWidget.setContainerMargins(0, 0, 0, ((int) resources.getDimension(2131166472)));
        }

        bannerWidget.setStoreBannerInfo(banner);
        final CharSequence message = banner.getMessage();
        messageTextView.setText(message);
        // An empty or null message hides the text view.
        messageTextView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // The start icon shows only for banners that are not auto-dismissed and should show;
        // otherwise any icon is cleared.
        if (!banner.isAutoDismiss() && banner.shouldShow()) {
            messageTextView.setCompoundDrawablesWithIntrinsicBounds(2131231305, 0, 0, 0);
        } else {
            messageTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        FrameLayout backgroundFrameLayout = ButterKnife.findById(view, R.id.dash_view_pager_tile_background);
        // Store id -1 is treated as a dummy banner and gets no foreground drawable, while others
        // get one.
        boolean isDummy = banner.getStoreId() == -1;
        if (isDummy) {
            backgroundFrameLayout.setForeground(null);
        } else {
            backgroundFrameLayout.setForeground(JalvatorApp.getInstance().getResources().getDrawable(2131231316));
        }
        // The click handler captures this banner and position at bind time.
        backgroundFrameLayout.setOnClickListener(v -> postItemClicked(banner, position, v));
    }

    public static void postItemClicked(StoreBannerInfo banner, int position, View view) {
        RxEventBus.post(new DashCarouselItemClickedEvent(banner, position));
    }
}
