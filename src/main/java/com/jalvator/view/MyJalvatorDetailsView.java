/*
 * Holds the shared layout and behaviour of the detail tabs; subclasses provide the adapter, the
 * empty state and the render hooks. setupView must run first. It finds the ListView, adds a footer
 * container and a fixed stack of header containers with ids, and builds the EmptyView through the
 * subclass's createAdapter and setupEmptyView. The populate* and addHeaderMessage methods later
 * find those containers by id and delegate to the hooks. showFooter and hideFooter share
 * footerContainer, using its single loader child as the "footer shown" flag, and hideFooter
 * collapses it with an animation before clearing it.
 */
package com.jalvator.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.adapter.MyJalvatorDetailsAdapter;
import com.jalvator.adapter.data.MyJalvatorDetailsSection;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.util.TenantHelper;
import com.jalvator.view.rebates.MyJalvatorBaseView;
import com.jalvator.widget.EmptyView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base My Jalvator Details fragment view that contains common between Rewards Details (pending, history) and "tracking" data.
 */
public abstract class MyJalvatorDetailsView extends MyJalvatorBaseView {

  /**
   * Assigned in setupView; most methods below assume it is set.
   */
  public ListView listView;
  public TextView subtitleView;
  public TextView titleView;
  public FrameLayout footerContainer;
  /**
   * Created by subclasses in createAdapter and read directly by setupView and updateData.
   */
  public MyJalvatorDetailsAdapter adapter;
  public EndlessScrollListener scrollListener;
  /**
   * Loader view inflated once and reused across every showFooter call.
   */
  public View footerView;

  public MyJalvatorDetailsView(Fragment fragment) {
    super(fragment);
  }

  @Override
  public void setupView() {
    // With no active fragment, setup is skipped and every field stays null.
    if (!isFragmentActive()) {
      return;
    }

    View view = getFragmentView();

    listView = (ListView) view.findViewById(R.id.my_jalvator_details_listview);

    // Setup header, footer and list views
    FrameLayout headerContainer = new FrameLayout(view.getContext());
    // The ids let populateHeader, addHeaderMessage, populateListHeader and populateBottomSection
    // find these containers later with findViewById.
    headerContainer.setId(R.id.header_container);
    footerContainer = new FrameLayout(view.getContext());

    // ListView keeps header views in the order they are added. addHtmlHeader runs after the banner
    // container, so its header sits before the list-items, bottom, compose and empty-view
    // containers.
    listView.addHeaderView(headerContainer);
    listView.addFooterView(footerContainer);

    scrollListener = new EndlessScrollListener();
    listView.setOnScrollListener(scrollListener);

    initTitleViews();
    addHtmlHeader(listView);

    FrameLayout headerListItemsContainer = new FrameLayout(view.getContext());
    headerListItemsContainer.setId(R.id.header_list_container);
    listView.addHeaderView(headerListItemsContainer);

    FrameLayout bottomContainer = new FrameLayout(view.getContext());
    bottomContainer.setId(R.id.bottom_container);
    // renderFooter receives this container, which is a list header placed after the list-items
    // container and not the ListView footer.
    listView.addHeaderView(bottomContainer);

    FrameLayout composeContainer = new FrameLayout(view.getContext());
    composeContainer.setId(R.id.point_back_awarded_composer);
    listView.addHeaderView(composeContainer);

    // create an empty view container
    FrameLayout emptyViewContainer = new FrameLayout(view.getContext());
    //wrap the empty-view layout (that was just created)
    LayoutInflater.from(view.getContext()).inflate(R.layout.empty_view, emptyViewContainer);

    // createAdapter runs here and must store its result in the adapter field, since setAdapter
    // below reads the field and not this return value.
    EmptyView emptyView = new EmptyView(emptyViewContainer, R.id.empty_view_tenant_color_tint_view, createAdapter(), getEmptyViewType());
    emptyViewRef = new WeakReference<>(emptyView);
    // The weak reference is assigned first so setupEmptyView in the subclass can read it. The
    // empty view then starts in its loading state.
    setupEmptyView();
    emptyView.showLoadingState();
    listView.addHeaderView(emptyViewContainer);
    listView.setAdapter(adapter);

  }

  public abstract MyJalvatorDetailsAdapter createAdapter();

  public abstract int getEmptyViewType();

  public boolean isLoadMoreEnabled() {
    return true;
  }

  /**
   * Hides the loading footer
   */
  public void hideFooter() {
    if (hasFooterView()) {
      // Clear the footer only once the collapse animation has finished.
      ValueAnimator animator = ValueAnimator.ofInt(footerContainer.getHeight(), 0);
      // The animated height goes from the footer's current height to 0. The update listener writes
      // it into the layout params and lowers alpha as the animation advances.
      animator.setInterpolator(new DecelerateInterpolator());
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          Integer value = (Integer) animation.getAnimatedValue();
          // The layout params can be null before the footer is laid out; those frames are skipped.
          if (getFooterContainer(MyJalvatorDetailsView.this).getLayoutParams() != null) {
            getFooterContainer(MyJalvatorDetailsView.this).setAlpha(1 - animation.getAnimatedFraction());
            getFooterContainer(MyJalvatorDetailsView.this).getLayoutParams().height = value;
            getFooterContainer(MyJalvatorDetailsView.this).requestLayout();
          }
        }
      });
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // Only after the collapse are the children removed and alpha and WRAP_CONTENT restored,
          // so the next showFooter shows the loader at full size. The end callback runs even after
          // a cancel, because ValueAnimator calls onAnimationEnd after onAnimationCancel.
          getFooterContainer(MyJalvatorDetailsView.this).removeAllViews();
          getFooterContainer(MyJalvatorDetailsView.this).setAlpha(1.0f);
          if (getFooterContainer(MyJalvatorDetailsView.this).getLayoutParams() != null) {
            getFooterContainer(MyJalvatorDetailsView.this).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      });
      animator.start();
    }
  }

  /**
   * True only when the container has exactly one child, the loader added by showFooter.
   */
  public final boolean hasFooterView() {
    return footerContainer.getChildCount() == 1;
  }

  /**
   * Whether the toolbar subtitle stays hidden even when a subtitle is set.
   */
  public abstract boolean shouldHideSubtitle();

  /**
   * Populates the header
   */
  public void populateHeader() {
    if (isFragmentActive()) {
      // get compose container
      FrameLayout headerContainer = (FrameLayout) findViewById(R.id.point_back_awarded_composer);
      // The hook receives the compose container, not the banner container, as its headerContainer.
      if (headerContainer != null) {
        renderHeader(listView, headerContainer);
      }
    }
  }

  /**
   * Update data with new items and map
   * @param items - the new list of items to show
   * @param storeToLinksMap - the grouped and sorted map by store
   */
  public void updateData(List items, LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> storeToLinksMap){
    // Replaces the adapter's items and map. The adapter must already exist, which means setupView
    // has run.
    adapter.setItems(items);
    adapter.setDataMapWithList(storeToLinksMap);
  }

  /**
   * Adds a banner to the view with the text passed in.
   *
   * @param bannerText a string which is the text to display on the banner.
   */
  public void addHeaderMessage(String bannerText) {
    if (isFragmentActive()) {
      // get banner container
      FrameLayout headerContainer = (FrameLayout) findViewById(R.id.header_container);
      if (headerContainer != null) {
        LayoutInflater inflater = LayoutInflater.from(headerContainer.getContext());
        // Adds banner layout to the header container
        View banner = inflater.inflate(R.layout.my_jalvator_banner_view, headerContainer, false);
        // initialize design's components
        TextView textView = (TextView) banner.findViewById(R.id.banner_text);
        textView.setText(bannerText);
        // Each call adds another banner, so repeated messages stack in the header container.
        headerContainer.addView(banner);
      }
    }
  }

  /**
   * Populates the list header
   */
  public void populateListHeader(List itemsList) {
    if (isFragmentActive()) {
      // get header container
      FrameLayout headerListContainer = (FrameLayout) findViewById(R.id.header_list_container);
      if (headerListContainer != null) {
        renderListItems(listView, headerListContainer, itemsList);
      }
    }
  }

  public void setEndlessScrollEnabled(boolean isEnabled) {
    if (scrollListener != null) {
      // The flag is passed straight to setLoading. Before setupView the scroll listener is null
      // and the call does nothing.
      scrollListener.setLoading(isEnabled);
    }
  }

  /**
   * Populates the list footer
   */
  public void populateBottomSection() {
    if (isFragmentActive()) {
      // get footer container
      FrameLayout bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
      if (bottomContainer != null) {
        renderFooter(listView, bottomContainer);
      }
    }
  }

  public void setSubtitleText(String subtitle) {
    if (isFragmentActive() && subtitleView != null) {
      // An empty subtitle, or a subclass that returns true from shouldHideSubtitle, hides the view
      // rather than showing blank text.
      if (!TextUtils.isEmpty(subtitle) && !shouldHideSubtitle()) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(View.VISIBLE);
      } else {
        subtitleView.setVisibility(View.GONE);
      }
    }
  }

  public void setTitleText(String title) {
    if (isFragmentActive() && titleView != null) {
      titleView.setText(title);
    }
  }

  public abstract void renderHeader(ListView listView, final FrameLayout headerContainer);

  public abstract void setupEmptyView();

  public abstract void renderListItems(ListView listView, FrameLayout headerContainer, List itemsList);

  public abstract void renderFooter(ListView listView, FrameLayout footer);


  public void initTitleViews() {
    if (isFragmentActive()) {
      View view = getFragmentView();
      // The toolbar is made transparent first, then TenantHelper applies its background. The title
      // and subtitle views are cached for setTitleText and setSubtitleText.
      setToolbarColor(ContextCompat.getColor(getFragmentView().getContext(),android.R.color.transparent));
      TenantHelper.setToolbarBackground(view.findViewById(R.id.toolbar));
      titleView = (TextView) view.findViewById(R.id.toolbar_title_text);
      subtitleView = (TextView) view.findViewById(R.id.toolbar_subtitle_text);
    }
  }

  /**
   * The animator callbacks use this accessor, so each frame reads the current footerContainer
   * field.
   */
  public static FrameLayout getFooterContainer(MyJalvatorDetailsView myJalvatorDetailsView) {
    return myJalvatorDetailsView.footerContainer;
  }

  public void showFooter() {
    if (!hasFooterView()) {
      if (footerView == null) {
        // Inflated without attaching, then added below. It is detached first if it still has a
        // parent, because addView fails for a view that already has one.
        footerView = LayoutInflater.from(footerContainer.getContext()).inflate(R.layout.my_jalvator_loader_view, footerContainer, false);
      }
      if (footerView.getParent() != null) {
        ((ViewGroup) footerView.getParent()).removeView(footerView);
      }
      footerContainer.addView(footerView);
    }
  }
}
