/*
 * Overlays a list screen with one of three panels, the empty-content layout, a loading spinner or
 * a no-network layout, or with none of them. The four-argument constructor moves the caller's
 * empty layout and the two inflated layouts into this frame and adds the frame to the root.
 * updateState and updateStateFromAdapter choose a panel from the request status and whether the
 * adapter has items. When retries are enabled, tapping retry starts a Handler-driven cycle of
 * messages that stops when they run out or posts RetryNetworkRequestEvent once the network is
 * back.
 */
package com.jalvator.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.TenantManager;
import com.jalvator.fragment.profile.PointBackHistoryAwardedActionListener;
import com.jalvator.fragment.profile.PointBackHistoryAwardedViewJavaWrapper;
import com.jalvator.util.NetworkHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.TextViewHelper;
import com.jalvator.view.JalvatorCircularProgressBar;

import java.lang.ref.WeakReference;

public class EmptyView extends FrameLayout {
  
  public View emptyStateView;
  public View loadingView;
  public View noInternetView;

  /**
   * Stays null until a show or hide method runs. The four-argument constructor ends with hideAll,
   * which sets it to INVISIBLE.
   */
  public EmptyViewState emptyViewState;

  /**
   * Held weakly. If the adapter has been collected, updateStateFromAdapter treats the list as
   * empty.
   */
  public WeakReference<Adapter> adapterRef;

  //RETRY
  public int retryCount;
  public View retryContainer;
  public View retryButton;
  public JalvatorCircularProgressBar progressBar;
  public TextView messageTextView;

  /**
   * Index into retryMessages of the next message to show. It is reset to 0 on each retry tap and
   * by resetRetryState.
   */
  public int messageIndex = 0;
  /**
   * Created anew on each retry tap, on the thread that handles the tap.
   */
  public Handler handler;
  /**
   * Runs every 1500 ms while the network is down. With three messages it shows messages 0 and 1
   * with the spinner, then message 2 without it, and on the fourth run calls resetRetryState.
   */
  public Runnable messageCycler = new Runnable() {

    @Override
    public void run() {

      // Both views are set only when retryCount > 0, so without retries this runnable does
      // nothing.
      if (retryButton != null && retryContainer != null) {

        retryButton.setVisibility(GONE);
        retryContainer.setVisibility(VISIBLE);

        if (!NetworkHelper.INSTANCE.isNetworkAvailable()) {

          //Double-check to see if there are any messages to show
          if (retryMessages != null && messageIndex < retryMessages.length) {

            //Only show the progress wheel if there are still messages to show
            if (progressBar != null) {

              if (messageIndex == retryMessages.length - 1) {
                progressBar.setVisibility(GONE);
              } else {
                progressBar.setVisibility(VISIBLE);
              }
            }

            //Update the message
            if (messageTextView != null) {
              messageTextView.setText(retryMessages[messageIndex]);
            }

            // Rescheduling only here means the cycle also stops after the network branch posts its
            // event. In that case the message stays shown and the button stays unclickable until
            // resetRetryState runs, for example via showNoInternetState.
            messageIndex++;
            handler.postDelayed(this, 1500);

          } else {
            resetRetryState();
          }
        } else {
          // emitting an event to allow for a retry attempt to be made
          RxEventBus.post(new EmptyView.RetryNetworkRequestEvent(retryCount));
        }
      }

    }
  };
  public String[] retryMessages;

  /**
   * These are runtime states that the empty view will switch between.
   */
  public enum EmptyViewState {
    INVISIBLE,
    LOADING,
    EMPTY,
    NO_INTERNET
  }

  /**
   * These are different request statues in an adapter-backed empty view.
   * These map onto EmptyViewState.
   */
  public enum ApiRequestStatus {
    IN_PROGRESS,
    NO_INTERNET,
    COMPLETED
  }

  /**
   * Leaves every view null, so the state methods below need the four-argument constructor.
   */
  public EmptyView(Context context) {
    super(context);
  }

  /**
   * root must be a ViewGroup, because attachToParent casts it and adds this view to it. The empty
   * layout is looked up inside root, and retryCount > 0 enables the retry UI.
   */
  public EmptyView(View root, int emptyStateViewId, Adapter adapter, int retryCount) {
    super(root.getContext());

    emptyStateView = root.findViewById(emptyStateViewId);
    // Sets the default no-content title, which callers can replace through the setters below.
    setEmptyTitleText(R.string.emptyStateNoContent);

    loadingView = LayoutInflater.from(root.getContext()).inflate(R.layout.empty_loading_layout, this, false);
    JalvatorCircularProgressBar progressBar = (JalvatorCircularProgressBar) loadingView.findViewById(R.id.base_circular_progress_bar);
    if (progressBar != null) {
      progressBar.setSecondaryColor(TenantManager.getInstance().getPrimaryColor());
    }

    noInternetView = LayoutInflater.from(root.getContext()).inflate(R.layout.empty_no_network_layout, this, false);

    setupNetworkErrorView(noInternetView, retryCount);

    adapterRef = new WeakReference<>(adapter);

    attachToParent(root);
  }

  public void setEmptyTitleText(int resource) {
    TextViewHelper.setTextResourceOrHide(emptyStateView, R.id.empty_layout_title, resource);
  }

  public void setEmptyDescriptionText(int resource) {
    TextViewHelper.setTextResourceOrHide(emptyStateView, R.id.empty_layout_description, resource);
  }

  public void setEmptyTitleText(String text) {
    if (emptyStateView == null) {
      return;
    }
    TextView emptyTitleTextView = (TextView) emptyStateView.findViewById(R.id.empty_layout_title);
    emptyTitleTextView.setText(text);
  }

  public void setEmptyDescriptionText(String text) {
    TextViewHelper.setTextOrHide(emptyStateView, R.id.empty_layout_description, text);
  }

  public void setZeroPendingPointsDescriptionText(int resource) {
      TextViewHelper.setTextResourceOrHide(emptyStateView, R.id.zero_pending_empty_layout_description, resource);
  }

  public EmptyViewState getEmptyViewState() {
    return emptyViewState;
  }

  /**
   * Detaches a view from its current parent so it can be added to this frame; a view can have only
   * one parent.
   */
  public final void removeFromParent(
    View view) {
    
    if (view == null) {
      return;
    }
    
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      parent.removeView(view);
    }
  }

  /**
   * Expects the empty layout to contain the banner view; only a null emptyStateView is guarded.
   */
  public void setRakutenBannerVisible(boolean isVisible) {
    if(emptyStateView != null) {
      RakutenInfoBannerView rakutenInfoBannerView = (RakutenInfoBannerView) emptyStateView.findViewById(R.id.empty_layout_rakuten_info_banner);
      rakutenInfoBannerView.updateText();
      rakutenInfoBannerView.setRakutenInfoBannerVisibility(isVisible);
    }
  }

  /**
   * Moves the three panels into this frame in a fixed order, puts the frame into root and starts
   * with all panels hidden.
   */
  public void attachToParent(
    View root) {
    
    removeFromParent(emptyStateView);
    removeFromParent(loadingView);
    removeFromParent(noInternetView);
    addView(emptyStateView);
    addView(loadingView);
    addView(noInternetView);
    ((ViewGroup)root).addView(this);
    hideAll();
  }

  /**
   * A resource id of 0 hides the button and clears its text, but the listener is still set.
   */
  public void setEmptyButton(
    int buttonTextResId,
    OnClickListener clickListener) {

    if (emptyStateView != null) {
      Button emptyAction = (Button) emptyStateView.findViewById(R.id.empty_layout_action);

      if (emptyAction != null) {
        emptyAction.setOnClickListener(clickListener);
        if (buttonTextResId != 0) {
          emptyAction.setText(buttonTextResId);
          emptyAction.setVisibility(VISIBLE);
        } else {
          emptyAction.setText(null);
          emptyAction.setVisibility(GONE);
        }
      }
    }
  }
  
  /**
   * Same as setEmptyButton, except that a null or empty string hides the button.
   */
  public void setEmptyButtonWithText(
    String buttonText,
    OnClickListener onClickListener) {
  
    if (emptyStateView == null) {
      return;
    }
  
    Button emptyActionButton = (Button) emptyStateView.findViewById(R.id.empty_layout_action);

    if (emptyActionButton == null) {
      return;
    }
  
    emptyActionButton.setOnClickListener(onClickListener);
    if (!TextUtils.isEmpty(buttonText)) {
      emptyActionButton.setText(buttonText);
      emptyActionButton.setVisibility(VISIBLE);
    } else {
      emptyActionButton.setText(null);
      emptyActionButton.setVisibility(GONE);
    }
  }

  /**
   * When retryCount is 0 or less, only the view and count are stored and the retry fields stay
   * null. Otherwise the retry button, the white-tinted refresh arrow, the message views and the
   * message array are set up.
   */
  public void setupNetworkErrorView(View networkErrorView, int retryCount) {

    noInternetView = networkErrorView;
    this.retryCount = retryCount;

    if (retryCount > 0) {

      retryButton = networkErrorView.findViewById(R.id.empty_layout_retry_button);
      retryButton.setBackgroundResource(R.drawable.background_retry_link);

      TextView retryArrow = (TextView) networkErrorView.findViewById(R.id.empty_layout_retry_arrow);

      Drawable retryArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_refresh);
      DrawableCompat.setTint(retryArrowDrawable, getResources().getColor(R.color.white));
      retryArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, retryArrowDrawable, null);

      retryContainer = networkErrorView.findViewById(R.id.empty_layout_retry_container);
      messageTextView = (TextView) networkErrorView.findViewById(R.id.empty_layout_retry_message);
      progressBar = (JalvatorCircularProgressBar) networkErrorView.findViewById(R.id.empty_layout_retry_progress);
      retryMessages = getResources().getStringArray(R.array.network_retry_messages);

      retryButton.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {

          //Prevents an accidental spam of the listener.
          retryButton.setClickable(false);

          // Disabling the button and removing the old handler's callbacks keeps two message cycles
          // from running at once. The button becomes clickable again only through resetRetryState.
          messageIndex = 0;

          if (handler != null) {
            handler.removeCallbacks(messageCycler);
          }

          handler = new Handler();
          handler.post(messageCycler);
        }
      });
    }
  }

  /**
   * Like the other show methods, it makes exactly one panel visible and records the matching
   * state.
   */
  public void showEmptyState() {

    emptyStateView.setVisibility(VISIBLE);
    loadingView.setVisibility(GONE);
    noInternetView.setVisibility(GONE);

    emptyViewState = EmptyViewState.EMPTY;
  }

  /**
   * Replaces the title with the Compose link view and hides the title.
   */
  public void setAwardedPointsLinkView(PointBackHistoryAwardedActionListener listener) {
    if (emptyStateView != null) {
      ComposeView linkView = emptyStateView.findViewById(R.id.composeView);
      PointBackHistoryAwardedViewJavaWrapper.INSTANCE.setContent(linkView, listener);
      linkView.setVisibility(VISIBLE);
      emptyStateView.findViewById(R.id.empty_layout_title).setVisibility(GONE);
    }
  }

  /**
   * A resource of 0 leaves the image unchanged.
   */
  public void setEmptyImageView(int resource) {
    if (emptyStateView != null) {
      if (resource != 0) {
        ImageView emptyImageView = (ImageView) emptyStateView.findViewById(R.id.empty_layout_image);
        if (emptyImageView != null) {
          emptyImageView.setImageDrawable(ContextCompat.getDrawable(JalvatorApp.getInstance(), resource));
          emptyImageView.setVisibility(VISIBLE);
        }
      }
    }
  }

  public void showLoadingState() {

    emptyStateView.setVisibility(GONE);
    loadingView.setVisibility(VISIBLE);
    noInternetView.setVisibility(GONE);

    emptyViewState = EmptyViewState.LOADING;
  }

  /**
   * Resets the retry UI, so entering this state always shows a clickable retry button.
   */
  public void showNoInternetState() {

    emptyStateView.setVisibility(GONE);
    loadingView.setVisibility(GONE);

    emptyViewState = EmptyViewState.NO_INTERNET;
    noInternetView.setVisibility(VISIBLE);

    resetRetryState();
  }

  public void hideAll() {

    emptyStateView.setVisibility(GONE);
    loadingView.setVisibility(GONE);
    noInternetView.setVisibility(GONE);

    emptyViewState = EmptyViewState.INVISIBLE;
  }

  /**
   * Returns the retry UI to its idle look: the message area is hidden, the button is visible and
   * clickable, and the spinner is hidden.
   */
  public final void resetRetryState() {

    if (retryContainer != null) {
      retryContainer.setVisibility(GONE);
    }

    if (retryButton != null) {
      retryButton.setVisibility(VISIBLE);
      retryButton.setClickable(true);
    }

    if (progressBar != null) {
      progressBar.setVisibility(GONE);
    }

    messageIndex = 0;
  }

  public void updateStateFromAdapter(
    ApiRequestStatus apiRequestStatus) {

    boolean adapterHasItems = adapterRef != null
      && adapterRef.get() != null
      && adapterRef.get().getCount() > 0;

    updateState(apiRequestStatus, adapterHasItems);
  }

  /**
   * Any items hide every panel, whatever the status. Without items, IN_PROGRESS shows loading,
   * NO_INTERNET shows the network panel and COMPLETED shows the empty layout.
   */
  public void updateState(
    ApiRequestStatus apiRequestStatus,
    boolean adapterHasItems) {

    boolean isEmpty = !adapterHasItems;

    if (isEmpty) {
      
      switch (apiRequestStatus) {
        case IN_PROGRESS:
          showLoadingState();
          break;
        case NO_INTERNET:
          showNoInternetState();
          break;
        default:
          showEmptyState();
          break;
      }
    } else {
      hideAll();
    }
  }

  //region RxEventBus class
  /**
   * This event is posted when the network is available again while retry messages are shown,
   * so that the failed request can be retried
   */
  public static class RetryNetworkRequestEvent {

    /**
     * Carries the retryCount given at construction, so subscribers can tell which screen's setting
     * applied.
     */
    public int retryCount;

    public RetryNetworkRequestEvent(int retryCount) {
      this.retryCount = retryCount;
    }

    public int getRetryCount() {
      return retryCount;
    }

  }
  //endregion
}
