package com.jalvator.model;

import android.os.Bundle;

import com.jalvator.adapter.MyJalvatorAdapter;
import com.jalvator.api.model.MemberReward;
import com.jalvator.data.UserAccount;
import com.jalvator.enums.NavigationItem;
import com.jalvator.fragment.MyJalvatorDetailsFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask;
import com.jalvator.util.JalvatorHelpManager;
import com.jalvator.util.MobileWebHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.managers.DisplayStateManager;

import java.util.LinkedHashMap;
import java.util.List;

import jp.co.valvilio.rebates.R;

/**
 * Model for the My Jalvator screen: a fixed layout of sections and rows, the amounts shown on the
 * cash-back rows, and the screen each row opens.
 */
public class MyJalvatorModel extends BaseModel {

    public enum MyJalvatorItemType {
        TYPE_CASHBACK,
        TYPE_PAYMENT_CALENDAR,
        TYPE_USC,
        TYPE_HELP,
        TYPE_WEBVIEW,
        TYPE_PRIVACY
    }

    /**
     * Section titles in display order. The rows of each section are at the same index of
     * ITEM_TITLES and ITEM_TYPES.
     */
    public static final int[] SECTION_TITLES = {
            R.string.my_jalvator_section_cash_back,
            R.string.my_account_help_title
    };

    public static final int[][] ITEM_TITLES = {
            {R.string.my_jalvator_details_pending_point_title, R.string.my_jalvator_details_history_title,
                    R.string.my_jalvator_details_tracking_title, R.string.my_jalvator_payment_calendar,
                    R.string.section_header_credit_card_connect},
            {R.string.my_jalvator_help, R.string.profile_page_navigation_item_title_campaign_bonuses,
                    R.string.drawer_privacy_settings}
    };

    public static final MyJalvatorItemType[][] ITEM_TYPES = {
            {MyJalvatorItemType.TYPE_CASHBACK, MyJalvatorItemType.TYPE_CASHBACK, MyJalvatorItemType.TYPE_CASHBACK,
                    MyJalvatorItemType.TYPE_PAYMENT_CALENDAR, MyJalvatorItemType.TYPE_USC},
            {MyJalvatorItemType.TYPE_HELP, MyJalvatorItemType.TYPE_WEBVIEW, MyJalvatorItemType.TYPE_PRIVACY}
    };

    /**
     * The details screen of each cash-back row, by position: pending, history, tracking.
     */
    public static final MyJalvatorDetailsFragment.JalvatorDetailsMode[] DETAILS_MODES = {
            MyJalvatorDetailsFragment.JalvatorDetailsMode.PENDING,
            MyJalvatorDetailsFragment.JalvatorDetailsMode.HISTORY,
            MyJalvatorDetailsFragment.JalvatorDetailsMode.TRACKING
    };

    /**
     * Built on first use and then kept, so amounts set on its items stay until the next update.
     */
    public LinkedHashMap<String, MyJalvatorAdapter.ItemObject[]> dataMap;

    public List<MemberReward> memberRewards;

    /**
     * @return the type of the row, or null for a position outside the layout
     */
    public static MyJalvatorItemType getItemType(int section, int position) {
        if (section < 0 || section >= ITEM_TYPES.length || position < 0 || position >= ITEM_TYPES[section].length) {
            return null;
        }
        return ITEM_TYPES[section][position];
    }

    /**
     * The sections keyed by their localized titles, in display order.
     */
    public LinkedHashMap<String, MyJalvatorAdapter.ItemObject[]> getDataMap() {
        if (dataMap == null) {
            dataMap = new LinkedHashMap<>();
            for (int section = 0; section < SECTION_TITLES.length; section++) {
                MyJalvatorAdapter.ItemObject[] items = new MyJalvatorAdapter.ItemObject[ITEM_TITLES[section].length];
                for (int position = 0; position < items.length; position++) {
                    items[position] = new MyJalvatorAdapter.ItemObject(StringHelper.getString(ITEM_TITLES[section][position]), 0);
                }
                dataMap.put(StringHelper.getString(SECTION_TITLES[section]), items);
            }
        }
        return dataMap;
    }

    /**
     * Shows the account's paid amount on the history row.
     */
    public LinkedHashMap<String, MyJalvatorAdapter.ItemObject[]> updateDataMap(UserAccount userAccount) {
        LinkedHashMap<String, MyJalvatorAdapter.ItemObject[]> map = getDataMap();
        map.get(StringHelper.getString(R.string.my_jalvator_section_cash_back))[1].setAmount(userAccount.getPaidAmount());
        return map;
    }

    public boolean shouldShowInfoBanner() {
        // Same rule as the news feed banner: it follows the display mode.
        return DisplayStateManager.INSTANCE.isDisplayModeEnabled();
    }

    /**
     * The result arrives as FetchMyJalvatorDetailsPendingSuccessEvent on the bus.
     */
    public void fetchPendingDetails() {
        new FetchMyJalvatorDetailsPendingTask().run();
    }

    public void setMemberRewards(List<MemberReward> memberRewards) {
        this.memberRewards = memberRewards;
    }

    /**
     * @return the fragment a row of this type opens, or null for types that open none
     */
    public Class<?> getFragmentClass(MyJalvatorItemType type) {
        switch (type) {
            case TYPE_CASHBACK:
                return MyJalvatorDetailsFragment.class;
            case TYPE_PAYMENT_CALENDAR:
            case TYPE_WEBVIEW:
                return WebViewFragment.class;
            case TYPE_HELP:
                return NavigationItem.HELP.getFragmentClass();
            default:
                return null;
        }
    }

    public Bundle getFragmentArguments(int section, int position) {
        Bundle args = new Bundle();
        switch (getItemType(section, position)) {
            case TYPE_CASHBACK:
                args.putSerializable("keyMode", DETAILS_MODES[position]);
                args.putInt("source", R.string.tracking_source_my_account);
                break;
            case TYPE_PAYMENT_CALENDAR:
                args.putString("title", StringHelper.getString(ITEM_TITLES[section][position]));
                args.putString("url", JalvatorHelpManager.getInstance().getPaymentHelpUrl());
                break;
            case TYPE_WEBVIEW:
                args.putString("title", StringHelper.getString(ITEM_TITLES[section][position]));
                args.putString("url", MobileWebHelper.buildUrlCompact(StringHelper.getString(R.string.campaign_bonuses_url), true, true));
                break;
            case TYPE_HELP:
                return NavigationItem.HELP.createArguments();
            default:
                break;
        }
        return args;
    }
}
