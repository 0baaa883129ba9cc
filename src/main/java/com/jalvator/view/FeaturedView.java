/*
 * Builds a list screen whose first rows are blank header and spacer views that reserve room for a
 * sticky header, with an optional sort-options bar floating over the list in the fragment
 * container. setupView finds the list, adds the header rows, lets subclasses add rows through
 * onListViewReady, then wires the empty view and the adapter. As the list scrolls,
 * updateSortOptionsTranslation slides the bar between the bounds that layoutSortOptions derives
 * from header height, status bar and banner offsets. The chosen sort is stored as the app-wide
 * page count and announced with SortOptionSelectedEvent.
 */
package com.jalvator.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvator.JalvatorApp;
import com.jalvator.JalvatorAppVars;
import com.jalvator.R;
import com.jalvator.fragment.BaseFeaturedFragment;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.ScheduledCampaignHelper;
import com.jalvator.util.StickyViewUtils;
import com.jalvator.util.ViewUtils;
import com.jalvator.widget.EmptyView;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Contains view methods for featured views
 */
public abstract class FeaturedView extends BaseListRetryView
{
    // Views
    public RadioGroup sortRadioGroup;

    // Header Info
    public View headerView;
    /**
     * The floating bar is inflated by inflateSortOptions and added to the fragment container, not
     * to the list. It stays null when sort options are off.
     */
    public View sortOptionsView;
    /**
     * This is a blank header row whose height is sortOptionsHeight, so list content starts below
     * the floating bar.
     */
    public View bottomSpacerView;
    /**
     * Pixel height of the first blank header row. It is 0 when dash headers are off, and the
     * status bar height is added when a banner is shown.
     */
    public int headerHeight;
    /**
     * Saved pixel offset that restoreScrollPosition applies once and then resets to 0.
     */
    public int scrollPosition = 0;
    /**
     * The last scroll offset seen by updateSortOptionsTranslation, compared with the new one to
     * get the scroll direction.
     */
    public int previousScrollY;
    public int sortOptionsHeight;
    /**
     * Lowest translation the bar may reach; more negative values move it further up.
     * layoutSortOptions sets both bounds.
     */
    public float minTranslationY;
    public float maxTranslationY;
    public boolean showDashHeaders;
    // Make sortOptions optional
    public boolean showSortOptions;
    /**
     * Passed to StickyViewUtils.getStickyViewHeight by getInitialHeaderHeight.
     */
    public boolean hasTopPadding;

    public FeaturedView(Fragment fragment, Bundle savedInstanceState)
    {
        super(fragment, savedInstanceState);
    }

    @Override
    public void initialize(Bundle arguments)
    {
        // With null arguments, or with a key missing, the flag stays false. That means no dash
        // header height and a plain spacer instead of the sort bar.
        if (arguments != null)
        {
            showDashHeaders = arguments.getBoolean("EXTRA_SHOULD_SHOW_DASH_HEADERS");
            showSortOptions = arguments.getBoolean("EXTRA_SHOULD_SHOW_SORT_OPTIONS");
        }

        super.initialize(arguments);
    }

    @Override
    public void setupView()
    {
        // Make sure that our fragment is still attached to its activity before continuing
        AppCompatActivity activity = getActivity();
        // Everything below needs the activity and the fragment view, so setup stops if the
        // fragment is detached.
        if (!isFragmentActive() || activity == null) {
            return;
        }

        // Instantiate our list view
        listView = (ObservableListView) findViewById(R.id.listView);
        View view = getFragmentView();

        // Header rows are added here, before setAdapter further down. Returning false from
        // shouldAddHeader skips the header, the spacer and the sort bar.
        if(shouldAddHeader())
        {
            setupHeader(activity);
        }
        // This is the subclass hook, run after the header rows exist and before the adapter is
        // set; FavoriteStoresView adds its footer here.
        onListViewReady(listView);

        // Configure empty views
        EmptyView emptyView = new EmptyView(view, R.id.empty_layout, createAdapter(), getEmptyViewType());
        // The empty view is held weakly, so setRequestStatus does nothing once it has been
        // collected.
        emptyViewRef = new WeakReference<>(emptyView);
        if (StickyViewUtils.hasBanner())
        {
            // With a banner, the empty view is pushed down by the header height so its content
            // sits below the sticky header.
            emptyView.setPadding(0, headerHeight, 0, 0);
        }
        emptyView.setEmptyDescriptionText(getEmptyDescriptionResId());

        if (isRetryEnabled())
        {
            // Configure the retry button
            emptyView.setEmptyButton(R.string.action_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The retry event is tagged with this screen's empty view type.
                    RxEventBus.post(new EmptyView.RetryNetworkRequestEvent(getEmptyViewType()));
                }
            });
        }

        // Set empty and apply adapter
        listView.setEmptyView(emptyView);
        // createAdapter is called a second time. Implementations that cache the adapter return the
        // same instance that was given to the EmptyView.
        listView.setAdapter(createAdapter());

        // Set loading view
        setRequestStatus(EmptyView.ApiRequestStatus.IN_PROGRESS);

        // Set our touch delegate
        ((ObservableListView) listView).setTouchInterceptionViewGroup((ViewGroup) findViewById(R.id.fragment_container));

        if(StickyViewUtils.hasBanner())
        {
            // Only with a banner is the saved offset reapplied, once the list has been laid out
            // with its header rows.
            ScrollUtils.addOnGlobalLayoutListener(listView, new Runnable() {
                @Override
                @SuppressLint( "NewApi" )
                public void run()
                {
                    restoreScrollPosition();
                }
            });
        }

        // Determine if the scroll position has changed since the listener was last set
        BaseFeaturedFragment fragment  = (BaseFeaturedFragment) getFragment();
        // The cast requires the host fragment to be a BaseFeaturedFragment. The saved
        // scrollPosition is reported before the fragment becomes the list's scroll callback.
        fragment.postScrollChanged(scrollPosition, view);
        ((ObservableListView) listView).setScrollViewCallbacks(fragment);
    }

    @Override
    public void appendItems(List items)
    {
        super.appendItems(items);

        // Visibility follows the batch passed in, not the whole list: a null or empty batch hides
        // the sort bar, and any item shows it.
        updateSortOptionsVisibility(items);
    }

    /**
     * Called from {@link #setupHeader(Activity)} after the header view is added and before
     * {@link #setupSortOptions(Activity)} is called. Sub-classes can override this to add
     * more header views.
     */
    public void onHeaderReady()
    {

    }

    public int getEmptyDescriptionResId()
    {
        return 0;
    }

    public boolean shouldAddHeader()
    {
        return true;
    }

    public int getInitialHeaderHeight()
    {
        return StickyViewUtils.getStickyViewHeight(getActivity(), hasTopPadding);
    }

    //Listeners
    public void onDashViewScrollChanged(DashView$DashViewScrollChangedEvent event)
    {
        //Only react when the fragment is active and the event comes from our list view
        if (isFragmentActive() && listView != null && event.getScrollable() == listView)
        {
            // Adjust stickyView based on the list's scroll position
            updateSortOptionsTranslation(event.getScrollY());
        }
    }

    public void onDefaultSortSelected()
    {
        // The default sort is stored as page count 0.
        selectSortOption(0);
    }

    public void selectSortOption(int newPageCount)
    {
        // The sort is kept as the app-wide page count: 0 is default, 1 is savings high, 2 is
        // savings low, matching checkSelectedSortOption. Listeners learn of the change only
        // through the posted event.
        JalvatorAppVars.getInstance().setPageCount(newPageCount);

        RxEventBus.post(new SortOptionSelectedEvent());
    }

    //Helpers
    public final void updateSortOptionsVisibility(List items)
    {
        // This is a no-op until inflateSortOptions has run, for example when showSortOptions is
        // false.
        if (sortOptionsView != null)
        {
            sortOptionsView.setVisibility(ArrayHelper.isCollectionEmpty(items)? View.GONE : View.VISIBLE);
        }
    }

    public void onListViewReady(final ListView listView) { }

    /**
     * Adds a header view sized to the header height, then sets up the sort options.
     */
    public void setupHeader(Activity activity)
    {
        // Example: a sticky height of 300 plus a 24 px status bar with a banner gives 324. Without
        // dash headers and without a banner the height is 0.
        headerHeight = showDashHeaders ? getInitialHeaderHeight() : 0;
        if (StickyViewUtils.hasBanner())
        {
            headerHeight += getStatusBarHeight();
        }

        int headerViewCount = listView.getHeaderViewsCount();
        // The row from an earlier setup is removed so repeated calls replace it instead of
        // stacking a second blank row.
        if (headerViewCount > 0 && headerView != null)
        {
            listView.removeHeaderView(headerView);
        }

        headerView = new View(activity);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
        headerView.setLayoutParams(params);

        // Make sure that when the sort options are invisible, they don't respond to any
        // clicks.
        headerView.setClickable(true);

        listView.addHeaderView(headerView);

        // Runs after the blank header row is added and before the spacer, so header rows a
        // subclass adds land between the two.
        onHeaderReady();

        setupSortOptions(activity);
    }

    public final void setupSortOptions(Activity activity)
    {
        Resources res = JalvatorApp.getInstance().getResources();
        if (showSortOptions)
        {
            // The spacer takes the bar's height so the first list row starts right below the
            // floating bar.
            sortOptionsHeight = res.getDimensionPixelSize(R.dimen.featured_sort_options_bar_height);
            addSpacerHeader(activity, sortOptionsHeight);

            // Reset so translation updates start measuring from the top.
            previousScrollY = 0;

            // An earlier bar is detached from its parent before a new one is inflated, so only one
            // bar is on screen.
            if (sortOptionsView != null && sortOptionsView.getParent() instanceof ViewGroup)
            {
                ((ViewGroup) sortOptionsView.getParent()).removeView(sortOptionsView);
            }
            inflateSortOptions(activity);
            // Bounds and top margin are computed for an unscrolled list before the bar is
            // attached.
            layoutSortOptions(previousScrollY);
            FrameLayout container = (FrameLayout) findViewById(R.id.fragment_container);
            // The bar lives in the fragment container above the list, so it moves only through
            // translation, not with list scrolling.
            container.addView(sortOptionsView);
        }
        else
        {
            // Without a sort bar, a plain spacer of spacer_height is still added.
            sortOptionsHeight = res.getDimensionPixelSize(R.dimen.spacer_height);
            addSpacerHeader(activity, sortOptionsHeight);
        }
    }

    public final void addSpacerHeader(Activity activity, int spacerHeight)
    {
        if (shouldAddSpacer())
        {
            // As with the header, an older spacer row is removed first so repeated setups do not
            // stack spacers.
            if(bottomSpacerView != null)
            {
                listView.removeHeaderView(bottomSpacerView);
            }
            bottomSpacerView = new View(activity);
            AbsListView.LayoutParams paramsSpacer = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spacerHeight);
            bottomSpacerView.setLayoutParams(paramsSpacer);
            // Clickable, so taps on this blank row are consumed by the row.
            bottomSpacerView.setClickable(true);
            listView.addHeaderView(bottomSpacerView);
        }
    }

    public final void inflateSortOptions(Activity activity)
    {
        // Inflate our custom view
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent; layoutSortOptions supplies its layout params later.
        sortOptionsView = inflater.inflate(R.layout.view_categories_sort_options, null);

        // Hide view before we finish laying it out (4 is invisible)
        ViewUtils.setViewVisibility(sortOptionsView, View.INVISIBLE);

        // Add radio group and buttons
        sortRadioGroup = (RadioGroup) sortOptionsView.findViewById(R.id.sort_options);
        RadioButton radioDefaultOption = (RadioButton) sortOptionsView.findViewById(R.id.sort_radio_button_default);
        RadioButton radioSavingsHigh = (RadioButton) sortOptionsView.findViewById(R.id.sort_radio_button_savings_high);
        RadioButton radioSavingsLow = (RadioButton) sortOptionsView.findViewById(R.id.sort_radio_button_savings_low);

        // Add one-off tinting
        radioDefaultOption.setBackgroundResource(R.drawable.bg_btn_tint_dark_borderless);
        radioSavingsHigh.setBackgroundResource(R.drawable.bg_btn_tint_dark_borderless);
        radioSavingsLow.setBackgroundResource(R.drawable.bg_btn_tint_dark_borderless);

        // Check the radio button for the stored sort option
        checkSelectedSortOption();

        // Listeners
        sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                View selectedRadioButton = findViewSafely(checkedId);
                // isPressed filters out checks made in code, such as those in
                // checkSelectedSortOption. Only a user tap stores a new sort and posts an event.
                if (selectedRadioButton.isPressed())
                {
                    // Default goes through the overridable onDefaultSortSelected; the other two
                    // options store 1 or 2 directly.
                    switch (checkedId)
                    {
                        case R.id.sort_radio_button_default:
                            onDefaultSortSelected();
                            break;

                        case R.id.sort_radio_button_savings_high:
                            selectSortOption(1);
                            break;

                        case R.id.sort_radio_button_savings_low:
                            selectSortOption(2);
                            break;
                        default:
                            // do nothing
                            break;
                    }
                }
            }
        });
    }

    /**
     * Controls whether a spacer header is added below the header.
     */
    public boolean shouldAddSpacer()
    {
        // Returning false leaves out the spacer row, so list content starts right below the
        // header.
        return true;
    }

    public final void updateSortOptionsTranslation(final int scrollY)
    {
        // Determine if the user is scrolling up or down
        if (scrollY == previousScrollY)
        {
            // The offset is unchanged, so nothing moves and previousScrollY keeps its value.
            return;
        }

        // Positive when scrolling back toward the top, negative when scrolling down. Example:
        // previousScrollY 100 and scrollY 130 give -30.
        final int deltaY = previousScrollY - scrollY;

        // If sortOptionsView exists, animate it
        if (sortOptionsView != null)
        {
            float translationY = sortOptionsView.getTranslationY();

            if (deltaY < 0)
            {
                // We're scrolling down. Keep it anchored to the bottom of the header
                translationY = Math.max(translationY + deltaY, minTranslationY);
            }
            else
            {
                // If the current scroll position > sortOption translation, we've animated the
                // option bar to full size. Now, we just need to shift it with the header.
                if (scrollY > Math.abs(maxTranslationY))
                {
                    // The bar moves back down only while it is at or above maxTranslationY, and
                    // the result is clamped between minTranslationY and maxTranslationY.
                    if (translationY <= maxTranslationY)
                    {
                        translationY = Math.min(Math.max(translationY + deltaY, minTranslationY), maxTranslationY);
                    }
                }
                else
                {
                    // Near the top, the bar follows the scroll directly: scrollY 40 gives -40,
                    // clamped between minTranslationY and 0.
                    translationY = Math.min(Math.max(-scrollY, minTranslationY), 0);
                }
            }
            sortOptionsView.setTranslationY(translationY);
        }

        // Update the previous scroll position
        previousScrollY = scrollY;
    }

    public void restoreScrollPosition()
    {
        // With nothing saved there is nothing to restore.
        if (scrollPosition > 0)
        {
            // Use the current header heights
            final int currentHeaderItems = (headerHeight + sortOptionsHeight);
            // The offset is capped at the header rows' height. Example: 300 + 48 = 348, and a saved
            // value of 400 gives 348.
            final int currentScrollPos = Math.min(scrollPosition, currentHeaderItems);
            // Cleared so the saved offset is applied only once.
            scrollPosition = 0;
            // Placing the first row at a negative top scrolls the list up by the capped offset.
            listView.setSelectionFromTop(0, -currentScrollPos);
        }
    }

    public void layoutSortOptions(int scrollY)
    {
        if (sortOptionsView != null)
        {
            Resources res = JalvatorApp.getInstance().getResources();

            float bannerOffset = StickyViewUtils.getCampaignBannerOffset(getActivity());
            float minimumHeaderOffset = (showDashHeaders ? res.getDimension(R.dimen.featured_sort_options_minimum_dash_offset) : 0);
            float statusBarOffset = getStatusBarHeight();
            // With a campaign, the lower bound equals maxTranslationY; otherwise the bar may slide
            // a further sortOptionsHeight up. Example: headerHeight 300, sortOptionsHeight 48,
            // scrollY 0, no dash offset, status bar 24 and no banner give min -324 and max -276.
            if (ScheduledCampaignHelper.hasCampaign())
            {
                minTranslationY = -(headerHeight + scrollY - minimumHeaderOffset - statusBarOffset - bannerOffset);
            }
            else
            {
                minTranslationY = -(headerHeight + sortOptionsHeight + scrollY - minimumHeaderOffset - statusBarOffset - bannerOffset);
            }

            maxTranslationY = -(headerHeight + scrollY - minimumHeaderOffset - statusBarOffset - bannerOffset);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, sortOptionsHeight);
            // The bar sits right below the header row, shifted down by scrollY.
            params.topMargin = headerHeight + scrollY;

            sortOptionsView.setLayoutParams(params);
        }
    }

    public void checkSelectedSortOption()
    {
        // Check the radio button for the stored sort option
        if (isFragmentActive() && sortRadioGroup != null)
        {
            int optionPageCount = JalvatorAppVars.getInstance().getPageCount();

            // Any stored value other than 1 or 2 checks the default option.
            switch (optionPageCount)
            {
                case 1:
                    sortRadioGroup.check(R.id.sort_radio_button_savings_high);
                    break;

                case 2:
                    sortRadioGroup.check(R.id.sort_radio_button_savings_low);
                    break;
                default:
                    sortRadioGroup.check(R.id.sort_radio_button_default);
                    break;
            }
        }
    }

    //Event classes

    public static class FavoriteSortOptionSelectedEvent { }

    public static class HotDealsSortOptionSelectedEvent {}

    /**
     * Posted by selectSortOption after the page count is stored.
     */
    public static class SortOptionSelectedEvent {}
}
