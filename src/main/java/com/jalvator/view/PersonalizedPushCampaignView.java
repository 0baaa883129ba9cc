/*
 * Drives the personalized push campaign screen. A ViewSwitcher flips between progress and content.
 * The content is a list whose header, campaign-active banner and footer hold the promotion,
 * reward, info and terms widgets. setupView must run first, because the other methods read the
 * fields it fills, and most public methods return early once the fragment is no longer active.
 * Each show method sets its own mix of visibility on the shared header views, and the two
 * countdown texts are recomputed from an end timestamp against the current clock on every call.
 * Button clicks are not handled here; they become events posted on RxEventBus.
 */
package com.jalvator.view;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.adapter.PersonalizedPushCampaignAdapter;
import com.jalvator.api.TenantManager;
import com.jalvator.event.ActionBaseBonusEntryEvent;
import com.jalvator.event.RequestedCloseFragmentEvent;
import com.jalvator.fragment.rebates.PersonalizedPushCampaignTermsAndConditionsDialogFragment;
import com.jalvator.util.CountdownHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.ScreenHelper;
import com.jalvator.util.StickyViewUtils;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.widget.SolidTenantButton;

public class PersonalizedPushCampaignView extends BaseListView {

    /**
     * Nullable because the layout may not contain a switcher; showContent and showProgress check
     * it before use.
     */
    @Nullable public ViewSwitcher switcher;
    @Nullable public Button termsButton;
    public Button closeButton;
    public FrameLayout promoContainer;
    public ImageView heroImage;
    public TextView subtitleText;
    public TextView messageText;
    public ImageView iconImage;
    public TextView timeRemainingText;
    public TextView countdownText;
    public TextView noticeText;
    public FrameLayout rewardContainer;
    public ImageView rewardIcon;
    public TextView rewardTitleText;
    public TextView rewardDescriptionText;
    public SolidTenantButton actionButton;
    public ImageView rewardImage;
    public LinearLayout infoContainer;
    public ImageView infoImage;
    public TextView infoTitleText;
    public TextView infoSubtitleText;
    public LinearLayout termsContainer;
    public View overlayView;

    public PersonalizedPushCampaignView(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void setupView() {
        // When the fragment has no view, nothing is inflated and every widget field stays null.
        View container = getFragmentView();
        if (container != null) {
            switcher = (ViewSwitcher) findViewById(R.id.view_switcher);
            listView = container.findViewById(R.id.list_view);
            // Inflated without a parent so that it can be handed to the list as a header. The
            // headers and footer are added here, before attachAdapter sets the adapter, and older
            // ListView versions require headers before setAdapter.
            View headerView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_personalized_push_campaign_header, null, false);
            listView.addHeaderView(headerView);
            View footerView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_personalized_push_campaign_footer, null, false);
            listView.addFooterView(footerView);
            View activeBanner = LayoutInflater.from(getActivity()).inflate(R.layout.banner_campaign_active, null);
            // Added as a second header, so the active banner sits below the main campaign header.
            listView.addHeaderView(activeBanner);
            // The countdown text lives in the banner, not in the main header, so updateCountdown
            // changes only the banner.
            countdownText = activeBanner.findViewById(R.id.banner_campaign_active_countdown);

            // The close button comes from the fragment layout itself, not from a list header.
            closeButton = container.findViewById(R.id.button_close);
            promoContainer = headerView.findViewById(R.id.promo_container);
            heroImage = headerView.findViewById(R.id.hero_image);
            subtitleText = headerView.findViewById(R.id.subtitle_text);
            messageText = headerView.findViewById(R.id.message_text);
            iconImage = headerView.findViewById(R.id.icon_image);
            timeRemainingText = headerView.findViewById(R.id.time_remaining_text);
            noticeText = headerView.findViewById(R.id.notice_text);
            // Tinted once with the tenant primary color; later calls change only its text and
            // visibility.
            noticeText.setTextColor(TenantManager.getInstance().getPrimaryColor());
            rewardContainer = headerView.findViewById(R.id.reward_container);
            rewardIcon = headerView.findViewById(R.id.reward_icon);
            rewardTitleText = headerView.findViewById(R.id.reward_title_text);
            rewardDescriptionText = headerView.findViewById(R.id.reward_description_text);
            actionButton = headerView.findViewById(R.id.action_button);
            rewardImage = headerView.findViewById(R.id.reward_image);
            infoContainer = headerView.findViewById(R.id.info_container);
            infoImage = headerView.findViewById(R.id.info_image);
            infoTitleText = headerView.findViewById(R.id.info_title_text);
            infoSubtitleText = headerView.findViewById(R.id.info_subtitle_text);
            termsContainer = footerView.findViewById(R.id.terms_container);
            termsButton = footerView.findViewById(R.id.button_terms);

            // The overlay stays as laid out until setOverlayVisibility changes it.
            overlayView = headerView.findViewById(R.id.overlay_view);
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        // Created lazily and at most once. If the fragment is inactive and no adapter exists yet,
        // this returns null.
        if (adapter == null && isFragmentActive()) {
            adapter = new PersonalizedPushCampaignAdapter();
        }
        return adapter;
    }

    /**
     * Both states set the same white text color, so only the label and the clickable and enabled
     * flags differ.
     */
    public void setActionEnabled(boolean actionEnabled) {
        if (!isFragmentActive()) return;

        actionButton.setClickable(actionEnabled);
        actionButton.setEnabled(actionEnabled);
        if (actionEnabled) {
            actionButton.setText(getResources().getString(R.string.get_cash_back_label));
            actionButton.setTextColor(getResources().getColor(R.color.ebt_white));
        } else {
            actionButton.setText(getResources().getString(R.string.get_cash_back_disabled_label));
            actionButton.setTextColor(getResources().getColor(R.color.ebt_white));
        }
    }

    public void showContent() {
        if (!isFragmentActive()) return;

        // Child 1 is the content and child 0 is the progress view. The change happens only when
        // the switcher has exactly two children and is not already showing the target, so repeated
        // calls do nothing.
        if (switcher != null && switcher.getChildCount() == 2 && switcher.getDisplayedChild() != 1) {
            switcher.setDisplayedChild(1);
        }
    }

    public void showProgress() {
        if (!isFragmentActive()) return;

        if (switcher != null && switcher.getChildCount() == 2 && switcher.getDisplayedChild() != 0) {
            switcher.setDisplayedChild(0);
        }
    }

    /**
     * The dialog is shown under its canonical class name as the fragment tag. url may be null and
     * is passed through unchanged.
     */
    public final void showTermsDialog(@Nullable String url, View view) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        PersonalizedPushCampaignTermsAndConditionsDialogFragment.Companion.newInstance(url)
                .show(fm, PersonalizedPushCampaignTermsAndConditionsDialogFragment.class.getCanonicalName());
    }

    public void setOverlayVisibility(int visibility) {
        if (!isFragmentActive()) return;

        overlayView.setVisibility(visibility);
    }

    public void attachAdapter() {
        if (!isFragmentActive()) return;

        // Sets the adapter only once. A list that already has an adapter keeps it, and
        // createAdapter may still return null here.
        if (listView != null && listView.getAdapter() == null) {
            listView.setAdapter(createAdapter());
        }
    }

    /**
     * Restyles the terms button as a grey outlined button, using resources from the application
     * context.
     */
    public void applyButtonStyle() {
        termsButton.setBackground(ContextCompat.getDrawable(JalvatorApp.getInstance(), R.drawable.grey_tertiary_button_outlined_background));
        termsButton.setTextColor(ContextCompat.getColorStateList(JalvatorApp.getInstance(), R.color.white_secondary_button_text_color));
    }

    /**
     * type decides between two layouts: true shows the reward icon and hides the action button,
     * false does the reverse. amount is parsed as HTML, and null becomes empty text.
     */
    public void showReward(boolean type,@Nullable String buttonDisclaimer,@Nullable String amount,@Nullable String imageUrl) {
        if (!isFragmentActive()) return;

        ViewUtils.setViewVisibility(rewardContainer, View.VISIBLE);
        ViewUtils.setViewVisibility(actionButton, type ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(rewardIcon, type ? View.VISIBLE : View.GONE);

        if (rewardTitleText != null) {
            rewardTitleText.setText(buttonDisclaimer);
        }

        if (rewardDescriptionText != null) {
            rewardDescriptionText.setText(amount != null ? Html.fromHtml(amount) : "");
        }

        if (rewardImage != null) {
            AppCompatActivity activity = getActivity();
            if (activity != null) {
                // With a URL the image is made visible and loaded over a transparent placeholder.
                // Otherwise the local placeholder drawable is loaded and the image visibility is
                // left as it was.
                if (!TextUtils.isEmpty(imageUrl)) {
                    rewardImage.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(imageUrl)
                            .placeholder(android.R.color.transparent)
                            .into(rewardImage);
                } else {
                    Glide.with(activity)
                            .load(R.drawable.spot_reward_placeholder)
                            .into(rewardImage);
                }
            }
        }
        if (actionButton != null) {
            // The listener is set again on every call, replacing the earlier one.
            actionButton.setOnClickListener(PersonalizedPushCampaignView::postBonusEntryEvent);
        }


    }

    /**
     * Static, and ignores its view argument; its signature matches OnClickListener, so it can
     * serve as a method reference.
     */
    public static void postBonusEntryEvent(View view) {
        RxEventBus.post(new ActionBaseBonusEntryEvent());
    }

    /**
     * title is loaded as the hero image URL, and shopText fills the notice line. The subtitle,
     * message, icon, time remaining and close views are hidden, so this state shows only the hero,
     * the notice and the banner countdown.
     */
    public void showPromotion(@Nullable String title, boolean actionText,String shopText, long endsAt) {
        if (!isFragmentActive()) return;

        ViewUtils.setViewVisibility(heroImage, View.VISIBLE);
        ViewUtils.setViewVisibility(subtitleText, View.GONE);
        ViewUtils.setViewVisibility(messageText, View.GONE);
        ViewUtils.setViewVisibility(iconImage, View.GONE);
        ViewUtils.setViewVisibility(timeRemainingText, View.GONE);
        ViewUtils.setViewVisibility(closeButton, View.GONE);


        if (noticeText != null) {
            if (!TextUtils.isEmpty(shopText)) {
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(shopText);
            } else {
                noticeText.setVisibility(View.GONE);
            }
        }

        if (heroImage != null) {
            AppCompatActivity activity = getActivity();
            if (activity != null) {
                Point screenSize = ScreenHelper.getScreenSize(activity);
                int widthPixels = screenSize.x;
                // Width and height are passed as an override size only when the placeholder is
                // loaded; a remote image keeps the size Glide picks.
                int heightPixels = StickyViewUtils.getBannerHeightForMode(activity, StickyViewUtils.BannerMode.STANDARD);
                if (!TextUtils.isEmpty(title)) {
                    Glide.with(activity)
                            .load(title)
                            .placeholder(android.R.color.transparent)
                            .into(heroImage);
                } else {
                    Glide.with(activity)
                            .load(R.drawable.spot_reward_placeholder)
                            .apply(new RequestOptions()
                                    .override(widthPixels, heightPixels))
                            .centerCrop()
                            .into(heroImage);
                }
            }
        }
        // A non-positive endsAt means there is no deadline, so the banner countdown is hidden
        // instead of computed.
        if (endsAt > 0) {
            updateCountdown(endsAt);
        } else {
            setViewVisibility(countdownText, View.GONE);
        }
        // The cast relies on createAdapter having built a PersonalizedPushCampaignAdapter. A null
        // adapter, one not yet created, is skipped.
        PersonalizedPushCampaignAdapter personalizedAdapter = (PersonalizedPushCampaignAdapter) adapter;
        if (personalizedAdapter != null) {
            personalizedAdapter.setShopButtonEnabled(true);
        }
    }

    /**
     * Swaps the promotion container for the info container, then loads the image from url over a
     * transparent placeholder and sets both texts.
     */
    public void showInfo(@Nullable String title, @Nullable String subtitle, @Nullable String url, boolean fold) {
        if (!isFragmentActive()) return;

        ViewUtils.setViewVisibility(promoContainer, View.GONE);
        ViewUtils.setViewVisibility(infoContainer, View.VISIBLE);
        Glide.with(getActivity())
                .load(url).placeholder(android.R.color.transparent)
                .into(infoImage);
        infoTitleText.setText(title);
        infoSubtitleText.setText(subtitle);
    }

    /**
     * The expired state hides every promotion and countdown view and leaves only the expired
     * message and the close button.
     */
    public void showExpiredState() {
        if (!isFragmentActive()) return;

        ViewUtils.setViewVisibility(heroImage, View.GONE);
        ViewUtils.setViewVisibility(noticeText, View.GONE);
        ViewUtils.setViewVisibility(subtitleText, View.GONE);
        ViewUtils.setViewVisibility(iconImage, View.GONE);
        ViewUtils.setViewVisibility(timeRemainingText, View.GONE);
        ViewUtils.setViewVisibility(countdownText, View.GONE);

        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(StringHelper.getString(R.string.personalized_push_expired_offer));
            TenantHelper.setPrimaryTextColor(messageText);
        }

        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            // The label is uppercased in code, and tapping it posts a close request rather than
            // closing the fragment directly.
            closeButton.setText(StringHelper.getString(R.string.personalized_push_close).toUpperCase());
            closeButton.setOnClickListener(PersonalizedPushCampaignView::postCloseFragmentEvent);
        }
    }

    /**
     * Like postBonusEntryEvent, its view argument is ignored, and its signature lets it serve as a
     * click listener reference.
     */
    public static void postCloseFragmentEvent(View view) {
        RxEventBus.post(new RequestedCloseFragmentEvent());
    }

    /**
     * The active state shows the subtitle, a red message built from message, a tinted clock icon
     * and the hours, minutes and seconds line. It hides the hero, notice, close button and banner
     * countdown, and disables the shop button in the adapter.
     */
    public void showActiveState(@Nullable String message, long endsAt) {
        if (!isFragmentActive()) return;

        ViewUtils.setViewVisibility(heroImage, View.GONE);
        ViewUtils.setViewVisibility(noticeText, View.GONE);
        ViewUtils.setViewVisibility(subtitleText, View.VISIBLE);
        ViewUtils.setViewVisibility(closeButton, View.GONE);
        ViewUtils.setViewVisibility(countdownText, View.GONE);

        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(StringHelper.getString(R.string.expires_in_hour, message));
            messageText.setTextColor(getResources().getColor(R.color.ebt_dark_red));
        }

        if (iconImage != null) {
            iconImage.setVisibility(View.VISIBLE);
            // mutate gives this drawable its own state, so the tint does not spread to other uses
            // of the same clock resource.
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(JalvatorApp.getInstance(), R.drawable.ic_time_clock));
            DrawableCompat.setTint(drawable.mutate(), TenantManager.getInstance().getPrimaryColor());
            iconImage.setImageDrawable(drawable);
        }

        updateTimeRemaining(endsAt);

        PersonalizedPushCampaignAdapter personalizedAdapter = (PersonalizedPushCampaignAdapter) adapter;
        if (personalizedAdapter != null) {
            personalizedAdapter.setShopButtonEnabled(false);
        }
    }

    public void setupTerms(@Nullable String url) {
        // The terms section is shown only for a non-empty url. The listener is still attached
        // either way and captures this url.
        termsContainer.setVisibility(!TextUtils.isEmpty(url)
                ? View.VISIBLE : View.GONE);
        termsButton.setOnClickListener(v -> showTermsDialog(url, v));
    }

    /**
     * Computes the time left as endsAt minus the current time, so each call reflects the clock at
     * that moment; the caller decides how often to refresh.
     */
    public void updateTimeRemaining(long endsAt) {
        if (!isFragmentActive()) return;

        ViewUtils.setViewVisibility(timeRemainingText, View.VISIBLE);

        if (timeRemainingText != null) {
            long timeRemaining = endsAt - System.currentTimeMillis();
            int hours = CountdownHelper.getHours(timeRemaining);
            int minutes = CountdownHelper.getMinutesOfHour(timeRemaining);
            int seconds = CountdownHelper.getSecondsOfMinute(timeRemaining);

            // Each count is followed by its own plural label. For example, hours 1, minutes 2 and
            // seconds 3 give "1 ", the hour plural, ", 2 ", the minute plural, ", 3 " and the
            // second plural.
            String text = hours + " " + StringHelper.getQuantityString(R.plurals.hour_plural, hours, hours)
                    + ", " + minutes + " " + StringHelper.getQuantityString(R.plurals.minute_plural, minutes, minutes)
                    + ", " + seconds + " " + StringHelper.getQuantityString(R.plurals.second_plural, seconds, seconds);

            timeRemainingText.setText(text);
        }

    }
    /**
     * Shows days, hours and minutes on the banner; seconds are never shown, so the text changes at
     * most once a minute.
     */
    public final void updateCountdown(long endsAt) {
        if (!isFragmentActive()) return;

        setViewVisibility(countdownText, View.VISIBLE);

        if (countdownText != null) {
            long timeRemaining = endsAt - System.currentTimeMillis();

            int daysInt = CountdownHelper.getDays(timeRemaining);
            // Whole days are removed before the hours are read, so the hours fall within the last
            // day. For 191,220,000 ms with getDays giving 2, 18,420,000 ms remain, which is 5 h 7
            // min. The long literal keeps the product from overflowing int, which would happen
            // from 25 days (2,160,000,000) upward.
            timeRemaining -= (daysInt * 86400000L);
            int hoursInt = CountdownHelper.getHours(timeRemaining);
            int minutesInt = CountdownHelper.getMinutesOfHour(timeRemaining);

            String daysLabel = StringHelper.getString(R.string.countdown_days_label);
            String hoursLabel = StringHelper.getString(R.string.countdown_hours_label);
            String minutesLabel = StringHelper.getString(R.string.countdown_minutes_label);

            // Labels follow their numbers with no space, and the joined text is then wrapped by
            // the countdown_label format string.
            String text = daysInt + daysLabel + " : " + hoursInt + hoursLabel + " : " + minutesInt + minutesLabel;
            countdownText.setText(StringHelper.getString(R.string.countdown_label, text));
        }
    }

}
