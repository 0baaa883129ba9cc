/*
 * StoreModel holds one store's listing, image, attribute and reward data and turns it into display
 * text, image URLs, name ordering and fragment launch events. It is filled from API results
 * through updateFrom, updateFromDetail and updateFromReward. Reward figures are kept as flat
 * fields. getCurrentReward and getBaseReward build Reward objects from those fields on first use
 * and cache them, and every cash back formatter reads the cached objects. Whether cash back is
 * shown depends on the phone or tablet layout, MerchantSettingsManager and the reward values, all
 * combined in isTrackable. Many one-line methods near the end are alternate names that delegate to
 * the main methods.
 */
package com.jalvator.data;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.model.StoreAlert;
import com.jalvator.api.model.Tier;
import com.jalvator.api.responses.AppAttributes;
import com.jalvator.api.responses.Attributes;
import com.jalvator.api.responses.PopularStore;
import com.jalvator.api.responses.Reward;
import com.jalvator.cache.MerchantSettingsManager;
import com.jalvator.enums.StoreStatus;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.StoreDetailFragment;
import com.jalvator.model.StoreDetail;
import com.jalvator.model.StoreReward;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.AndroidUtils;
import com.jalvator.util.CashBackFormatter;
import com.jalvator.util.ScreenHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.util.rebates.RebatesJapaneseHelper;
import com.jalvator.view.CenteredImageSpan;
import com.twotoasters.servos.util.Truss;
import com.twotoasters.servos.util.TypefaceSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * equals and hashCode use only id, so two models for the same store match in sets and maps
 * whatever their other fields hold.
 */
public class StoreModel implements Serializable
{
    public String domain;
    public String descriptionParameter;
    public String storeLink;
    public String orderConfirmationUrlRegex;
    public String backgroundImagePath;
    public String orderConfirmationDomRegex;
    /**
     * Stored as received; getNotice trims it on read, and updateFrom stores the trimmed form.
     */
    public String notice;
    public String tierExclusion;
    public String cashBackTerms;
    public String nonRewardConditions;
    // Consumption-based reward flag and average reporting hours, read for the shipping-time notes.
    public boolean showAdvanced;
    /**
     * updateFromDetail and updateFromReward fill this with the average reporting hours, truncated
     * by the int cast, so 47.9 becomes 47.
     */
    public int tierLevel;
    // Average and top cash back amounts, shown in the store detail footer.
    public int rewardCount;
    public int rewardLevel;
    // The detail's shopping guide (HTML with a link), and the detail's app-enabled flag.
    public String storeDetailUrl;
    public boolean accessible;
    public String storeNameEnglish;
    public String smallLogoPath;
    public String storeNameHiragana;
    public String heroImagePath;
    public String storeNameKatakana;
    public String largeLogoPath;
    public String storeNameKanji;
    public String altHeroImagePath;
    public String pointBackCondition;
    public String featuredImagePath;
    public String storeRewardText;
    public String altLogoPath;
    public boolean deepLinkingSupported;
    public String androidNativeAppPackageId;
    public boolean appMissionStore;
    /**
     * Cache built by getCurrentReward from the flat reward fields. Null means it is rebuilt on the
     * next read, which is what clearRewards relies on.
     */
    public Reward currentReward;
    /**
     * Cache built by getBaseReward from the baseReward* fields, with the same null-means-rebuild
     * rule as currentReward.
     */
    public Reward baseReward;
    /**
     * Taken from the returned-user reward of detail or reward data. clearRewards leaves it alone.
     */
    public Reward extraReward;
    /**
     * Set by updateFromReward, which also sets tieredReward to true only when this list is
     * non-null and non-empty.
     */
    public List<Tier> tiers;
    public Long expirationTime;
    /**
     * Boxed, so it can be null when never set. It is only carried over by copy.
     */
    public Boolean enrolled;
    public String altLogoMdpiPath;
    public String altLogoHdpiPath;
    public String altLogoXhdpiPath;
    /**
     * The store's identity. It is the only input to equals and hashCode and is passed as
     * "store_id" in launch arguments.
     */
    public long id;
    public String logoXxhdpiPath;
    public String rewardInfo;
    public String logoXhdpiPath;
    /**
     * With a "percentage" display, calculateReward multiplies this by the purchase amount. It is
     * also one of the four values hasPositiveReward checks.
     */
    public float rewardAmount;
    public String logoMdpiPath;
    /**
     * Only "fixed" and "percentage", matched ignoring case, count as valid in
     * hasValidRewardDisplay, getCashBackDisplayText and calculateReward. isCouponReward looks for
     * "coupons".
     */
    public String rewardDisplay;
    public String iconPath;
    public String rewardDescription;
    public String bannerPath;
    /**
     * A value above zero marks a ranged reward. It switches condensed formatting, prefix shrinking
     * and getMaxRewardAmount.
     */
    public float rewardRangeHigh;
    public String promoText;
    public String rewardCurrencyCode;
    public boolean highlighted;
    /**
     * The previous reward amount. isRewardIncreased compares the current amount and range against
     * it.
     */
    public float baseRewardAmount;
    public boolean exclusiveStore;
    public String baseRewardDisplay;
    public boolean showCoupons;
    public String baseRewardDescription;
    public boolean showDeals;
    public float baseRewardRangeHigh;
    public boolean showProducts;
    public String baseRewardCurrencyCode;
    public boolean localMerchant;
    public boolean tieredReward;
    public String shipsToTenant;
    /**
     * showFormerCashBack needs this flag or promoted to be set.
     */
    public boolean increased;
    public String dutyInformation;
    public boolean promoted;
    public String primaryCurrencyType;
    public boolean specialReward;
    public String secondaryCurrencyType;
    public boolean otherPlatformCashBack;
    public String groupName;
    /**
     * Read by isCashBackEnabled and isCashBackOnlyOnOtherPlatform on tablet layouts.
     * phoneCashBackEnabled plays the same role on phone layouts.
     */
    public boolean tabletCashBackEnabled;
    public int sortOrder;
    public boolean phoneCashBackEnabled;
    public int listPosition;
    /**
     * isActiveOnDevice falls back to this flag only when activeTablet and activePhone are both
     * false.
     */
    public boolean active;
    public int categoryPosition;
    public boolean activeTablet;
    public long timestamp;
    public boolean activePhone;
    public StoreAlert storeAlert;
    public String storeName;
    /**
     * Compared with the StoreStatus enum values in isInactive and getRewardText. null matches none
     * of them.
     */
    public String status;
    public String description;
    public PopularStore popularStore;
    public String subtitle;
    public String storeCategory;
    public boolean selected;

    /**
     * True only for store id 1, and only when merchant settings enable the web experience for it
     * and the layout is not a phone. The id check comes first, so other ids never reach
     * MerchantSettingsManager.
     */
    public static boolean isWebExperienceStore(long storeId)
    {
        return storeId == 1L && MerchantSettingsManager.getInstance().isWebExperienceEnabled(storeId) && !ViewUtils.isPhoneLayout();
    }

    // Names starting with a digit are ordered as if they were "#".
    public static int compareNames(String first, String second)
    {
        // A character can only be read when both names are non-empty. Otherwise the emptiness
        // rules at the end apply.
        if(!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second))
        {
            boolean firstIsDigit = Character.isDigit(first.charAt(0));
            boolean secondIsDigit = Character.isDigit(second.charAt(0));
            // Both start with a digit, or neither does, so they compare directly ignoring case.
            if(firstIsDigit && secondIsDigit || !firstIsDigit && !secondIsDigit)
            {
                return first.compareToIgnoreCase(second);
            }
            // When only one name starts with a digit, it is replaced by "#". With "7Eleven"
            // against "Apple", the first is a digit, so "#".compareToIgnoreCase("Apple") is
            // returned. That is negative because '#' sorts before letters, so digit-led names come
            // first.
            if(secondIsDigit)
            {
                return first.compareToIgnoreCase("#");
            }
            return "#".compareToIgnoreCase(second);
        }
        // A non-empty name sorts after an empty or null one. Two empty or null names also return
        // -1.
        if(!TextUtils.isEmpty(first))
        {
            return 1;
        }
        return -1;
    }

    /**
     * Compares the forms returned by RebatesJapaneseHelper.toBaseKana first, using compareNames.
     * Only when those forms are equal are the raw strings ordered, with the same digit-as-"#"
     * rule, so names sharing a base form still get a fixed order. Emptiness is handled as in
     * compareNames.
     */
    public static int compareJapaneseNames(String first, String second)
    {
        if(!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second))
        {
            String baseFirst = RebatesJapaneseHelper.toBaseKana(first);
            String baseSecond = RebatesJapaneseHelper.toBaseKana(second);
            // toBaseKana is only called on non-empty names. Differing base forms decide the order
            // alone.
            if(!baseFirst.equals(baseSecond))
            {
                return compareNames(baseFirst, baseSecond);
            }
            boolean firstIsDigit = Character.isDigit(first.charAt(0));
            boolean secondIsDigit = Character.isDigit(second.charAt(0));
            if(firstIsDigit && secondIsDigit || !firstIsDigit && !secondIsDigit)
            {
                return first.compareToIgnoreCase(second);
            }
            if(secondIsDigit)
            {
                return first.compareToIgnoreCase("#");
            }
            return "#".compareToIgnoreCase(second);
        }
        if(!TextUtils.isEmpty(first))
        {
            return 1;
        }
        return -1;
    }

    /**
     * Compares against a fixed string resource. A null text is never equal, so it returns true.
     */
    public static boolean isNotDefaultText(String text)
    {
        return !StringHelper.getString(2131951653).equals(text);
    }

    /**
     * Matches two fixed store ids and nothing else.
     */
    public static boolean isSpecialStore(long storeId)
    {
        return storeId == 13692L || storeId == 16269L;
    }

    /**
     * Uses iconPath after the base image URL when it is set. Otherwise the path is built from id:
     * id 42 gives base + "/image/store/icon/42/icon-280x80.gif".
     */
    public String getIconUrl()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(EndpointManager.getInstance().getBaseImageUrl());
        if(!TextUtils.isEmpty(iconPath))
        {
            builder.append(iconPath);
        } else
        {
            builder.append("/image/store/icon/");
            builder.append(id);
            builder.append("/icon-280x80.gif");
        }
        return builder.toString();
    }

    public boolean isTieredReward()
    {
        return tieredReward;
    }

    public void setAltLogoXhdpiPath(String altLogoXhdpiPath)
    {
        this.altLogoXhdpiPath = altLogoXhdpiPath;
    }

    /**
     * Builds the attribute lines in a fixed order: exclusive flag, primary currency, secondary
     * currency, duty information. getDescriptionWithAttributes renders them in this order, each
     * with an icon resource and a formatted string resource.
     */
    public final List<AttributeItem> getAttributeItems()
    {
        List<AttributeItem> list = new ArrayList<>();
        String exclusiveText = StringHelper.getString(2131951952);
        if(exclusiveStore)
        {
            // The exclusive label is passed as the format argument of a second resource string.
            list.add(new AttributeItem(2131231174, JalvatorApp.getInstance().getString(2131953457, exclusiveText)));
        }
        String primaryCurrencyType = this.primaryCurrencyType;
        if(primaryCurrencyType != null)
        {
            // For codes other than "1" and "5", the icon is -1 and the name is null, so the item
            // is dropped.
            int icon = getCurrencyIcon(primaryCurrencyType);
            String currencyName = getCurrencyName(this.primaryCurrencyType);
            if(currencyName != null)
            {
                list.add(new AttributeItem(icon, JalvatorApp.getInstance().getString(2131953446, currencyName)));
            }
        }
        String secondaryCurrencyType = this.secondaryCurrencyType;
        // The secondary currency is skipped when it equals the primary, so the same currency is
        // not listed twice.
        if(secondaryCurrencyType != null && !secondaryCurrencyType.equals(this.primaryCurrencyType))
        {
            int icon = getCurrencyIcon(this.secondaryCurrencyType);
            String currencyName = getCurrencyName(this.secondaryCurrencyType);
            if(currencyName != null)
            {
                list.add(new AttributeItem(icon, JalvatorApp.getInstance().getString(2131953446, currencyName)));
            }
        }
        String dutyInformation = this.dutyInformation;
        if(dutyInformation != null)
        {
            // Duty text is matched ignoring case against five known values, each with its own
            // string resource. Any other value adds no item.
            if(dutyInformation.equalsIgnoreCase("No"))
            {
                list.add(new AttributeItem(2131231172, JalvatorApp.getInstance().getString(2131953453)));
            } else
            if(this.dutyInformation.equalsIgnoreCase("Not Included"))
            {
                list.add(new AttributeItem(2131231172, JalvatorApp.getInstance().getString(2131953456)));
            } else
            if(this.dutyInformation.equalsIgnoreCase("Included"))
            {
                list.add(new AttributeItem(2131231172, JalvatorApp.getInstance().getString(2131953454)));
            } else
            if(this.dutyInformation.equalsIgnoreCase("doorstep"))
            {
                list.add(new AttributeItem(2131231172, JalvatorApp.getInstance().getString(2131953452)));
            } else
            if(this.dutyInformation.equalsIgnoreCase("Duty may be charged"))
            {
                list.add(new AttributeItem(2131231172, JalvatorApp.getInstance().getString(2131953455)));
            }
        }
        return list;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setAltLogoPath(String altLogoPath)
    {
        this.altLogoPath = altLogoPath;
    }

    public Long getExpirationTime()
    {
        return expirationTime;
    }

    public boolean isActiveTablet()
    {
        return activeTablet;
    }

    public void setLogoXhdpiPath(String logoXhdpiPath)
    {
        this.logoXhdpiPath = logoXhdpiPath;
    }

    public String getBannerUrl()
    {
        // Plain concatenation of the base image URL and bannerPath, which updateFromDetail fills
        // from the small banner URL.
        return EndpointManager.getInstance().getBaseImageUrl() + bannerPath;
    }

    /**
     * A non-empty rewardDisplay decides the result alone. For example, "coupons" returns false
     * even when baseRewardDisplay is "fixed". The base display is only consulted when
     * rewardDisplay is empty.
     */
    public final boolean hasValidRewardDisplay()
    {
        if(!TextUtils.isEmpty(rewardDisplay))
        {
            return "fixed".equalsIgnoreCase(rewardDisplay) || "percentage".equalsIgnoreCase(rewardDisplay);
        }
        if(!TextUtils.isEmpty(baseRewardDisplay))
        {
            return "fixed".equalsIgnoreCase(baseRewardDisplay) || "percentage".equalsIgnoreCase(baseRewardDisplay);
        }
        return false;
    }

    public void setLogoXxhdpiPath(String logoXxhdpiPath)
    {
        this.logoXxhdpiPath = logoXxhdpiPath;
    }

    public PopularStore getPopularStore()
    {
        return popularStore;
    }

    public boolean isActivePhone()
    {
        return activePhone;
    }

    public void setTabletCashBackEnabled(boolean tabletCashBackEnabled)
    {
        this.tabletCashBackEnabled = tabletCashBackEnabled;
    }

    /**
     * Null unless showFormerCashBack holds. Otherwise the base reward is formatted in the FORMER
     * style, not condensed.
     */
    public String getFormerCashBackText()
    {
        return showFormerCashBack() ? formatCashBack(CashBackFormatter.CashBackTextType.BASE, CashBackFormatter.CashBackFormatterStyle.FORMER, false)
                : null;
    }

    /**
     * All four must hold: active on this device's layout, cash back enabled, a "fixed" or
     * "percentage" display, and at least one positive amount. getCashBackCharSequence and
     * buildBrowseArguments depend on it.
     */
    public boolean isTrackable()
    {
        return isActiveOnDevice() && isCashBackEnabled() && hasValidRewardDisplay() && hasPositiveReward();
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public String getFormerTieredCashBackText()
    {
        return showFormerCashBack()
                ? formatTieredCashBack(CashBackFormatter.CashBackTextType.BASE, CashBackFormatter.CashBackFormatterStyle.FORMER, false,
                false) : null;
    }

    /**
     * With neither device flag set, the overall active flag decides. Otherwise the flag for the
     * current layout wins, so active=true with activePhone=false and activeTablet=true returns
     * false on a phone.
     */
    public final boolean isActiveOnDevice()
    {
        if(!activeTablet && !activePhone)
        {
            return active;
        }
        return ViewUtils.isPhoneLayout() ? activePhone : activeTablet;
    }

    public void setHighlighted(boolean highlighted)
    {
        this.highlighted = highlighted;
    }

    /**
     * Displays other than "percentage" or "fixed" get a fixed string resource instead of formatted
     * text.
     */
    public String getCashBackDisplayText()
    {
        if(!"percentage".equalsIgnoreCase(rewardDisplay) && !"fixed".equalsIgnoreCase(rewardDisplay))
        {
            return StringHelper.getString(2131952472);
        }
        String text = formatCashBack(CashBackFormatter.CashBackTextType.CURRENT, CashBackFormatter.CashBackFormatterStyle.STANDARD,
                false);
        // Breaks the line after "To", so formatted text such as "Up To 5%" becomes "Up To" and
        // "5%" on two lines.
        return !TextUtils.isEmpty(text) ? text.replace("To ", "To\n") : text;
    }

    public boolean hasDensityLogo()
    {
        return !TextUtils.isEmpty(getDensityLogoPath());
    }

    public void setStoreLink(String storeLink)
    {
        this.storeLink = storeLink;
    }

    public Reward getExtraReward()
    {
        return extraReward;
    }

    public final boolean hasPositiveReward()
    {
        // Any one of the four amounts above zero is enough. All zero, or negative, gives false.
        return rewardAmount > 0.0F || baseRewardAmount > 0.0F || rewardRangeHigh > 0.0F || baseRewardRangeHigh > 0.0F;
    }

    public void setPrimaryCurrencyType(String primaryCurrencyType)
    {
        this.primaryCurrencyType = primaryCurrencyType;
    }

    /**
     * Returns the range high when it is positive, otherwise the flat amount. Amount 2 with range
     * high 5 gives 5, and range high 0 gives 2.
     */
    public float getMaxRewardAmount()
    {
        float rangeHigh = this.rewardRangeHigh;
        return !(rangeHigh > 0.0F) ? rewardAmount : rangeHigh;
    }

    public void setRewardAmount(float rewardAmount)
    {
        this.rewardAmount = rewardAmount;
    }

    // Shrinks the leading prefix text of the given cash back text.
    public final Spannable shrinkPrefix(String text)
    {
        // The span covers the first prefix.length() characters of text whether or not text starts
        // with that string. text must be at least that long for setSpan to accept the range.
        String prefix = JalvatorApp.getInstance().getResources().getString(2131951872);
        SpannableString spannablestring = new SpannableString(text);
        spannablestring.setSpan(new RelativeSizeSpan(0.85F), 0, prefix.length(), 33);
        return spannablestring;
    }

    public void clearRewards()
    {
        // Resets both caches so the next getCurrentReward and getBaseReward rebuild from the flat
        // fields. Setters for the flat reward fields do not do this themselves.
        currentReward = null;
        baseReward = null;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public String getCurrentCashBackText()
    {
        return formatCashBack(CashBackFormatter.CashBackTextType.CURRENT, CashBackFormatter.CashBackFormatterStyle.STANDARD, false);
    }

    public void setAndroidNativeAppPackageId(String androidNativeAppPackageId)
    {
        this.androidNativeAppPackageId = androidNativeAppPackageId;
    }

    public void setRewardCurrencyCode(String rewardCurrencyCode)
    {
        this.rewardCurrencyCode = rewardCurrencyCode;
    }

    public String getNotice()
    {
        String text = notice;
        // Trimming happens on every read. null stays null.
        return text != null ? text.trim() : null;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setRewardDescription(String rewardDescription)
    {
        this.rewardDescription = rewardDescription;
    }

    public String getCondensedCashBackText()
    {
        return formatCashBack(CashBackFormatter.CashBackTextType.CURRENT, CashBackFormatter.CashBackFormatterStyle.STANDARD, true);
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setRewardDisplay(String rewardDisplay)
    {
        this.rewardDisplay = rewardDisplay;
    }

    public String getCashBackText()
    {
        // Condensed formatting is used only when there is no range high.
        return getCashBackCharSequence(rewardRangeHigh <= 0.0F).toString();
    }

    public void setDescriptionParameter(String descriptionParameter)
    {
        this.descriptionParameter = descriptionParameter;
    }

    public void setRewardRangeHigh(float rewardRangeHigh)
    {
        this.rewardRangeHigh = rewardRangeHigh;
    }

    public String getStatus()
    {
        return status;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setSecondaryCurrencyType(String secondaryCurrencyType)
    {
        this.secondaryCurrencyType = secondaryCurrencyType;
    }

    public StoreAlert getStoreAlert()
    {
        return storeAlert;
    }

    public void setOrderConfirmationDomRegex(String orderConfirmationDomRegex)
    {
        this.orderConfirmationDomRegex = orderConfirmationDomRegex;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public CharSequence getCashBackCharSequence(boolean condensed)
    {
        // Untrackable stores get the formatter's fallback label for the STANDARD style instead of
        // an amount.
        if(isTrackable())
        {
            String text = formatCashBack(CashBackFormatter.CashBackTextType.CURRENT, CashBackFormatter.CashBackFormatterStyle.STANDARD,
                    condensed);
            if(!TextUtils.isEmpty(text))
            {
                // Newlines from the formatter become spaces so the text stays on one line.
                text = text.replace("\n", " ");
            }
            // Ranged rewards have their leading prefix shrunk to 85% size by shrinkPrefix.
            if(rewardRangeHigh > 0.0F)
            {
                return shrinkPrefix(text);
            }
            return new SpannableString(text);
        }
        return CashBackFormatter.getStyleFallbackLabel(CashBackFormatter.CashBackFormatterStyle.STANDARD);
    }

    public void setOrderConfirmationUrlRegex(String orderConfirmationUrlRegex)
    {
        this.orderConfirmationUrlRegex = orderConfirmationUrlRegex;
    }

    public void setShipsToTenant(String shipsToTenant)
    {
        this.shipsToTenant = shipsToTenant;
    }

    // Description followed by one line per attribute, each with an optional icon.
    public CharSequence getDescriptionWithAttributes()
    {
        Truss truss = new Truss();
        if(!TextUtils.isEmpty(description))
        {
            truss.append(description);
        }
        List<AttributeItem> list = getAttributeItems();
        int size = list.size();
        if(size > 0)
        {
            // A blank line separates the description from the attributes only when at least one
            // attribute exists.
            truss.append("\n\n");
        }
        JalvatorApp app = JalvatorApp.getInstance();
        for(int index = 0; index < size; index++)
        {
            AttributeItem item = list.get(index);
            String text = item.getText();
            // Items with a positive icon resource get an image span on a single space, then a tab
            // before the text. Others start with the text directly.
            if(item.getIconRes() > 0)
            {
                Drawable drawable = ContextCompat.getDrawable(app, item.getIconRes());
                // The drawable is tinted with the tenant's primary color before it is placed in
                // the span.
                TenantHelper.tintDrawablePrimary(drawable);
                // Bounds must be set or the image span has no size to draw. The intrinsic size
                // keeps the icon at its natural dimensions.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The image span covers only the following space and is popped right after it. The
                // black color span then covers the tab and the item text.
                truss.pushSpan(new CenteredImageSpan(drawable));
                truss.append(" ").popSpan()
                        .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(app, android.R.color.black)))
                        .append("\t");
            } else
            {
                truss.pushSpan(new ForegroundColorSpan(ContextCompat.getColor(app, android.R.color.black)));
            }
            truss.append(text);
            // Newlines go only between items, so the result has no trailing newline.
            if(index < size - 1)
            {
                truss.append("\n").popSpan();
            }
        }
        return truss.build();
    }

    public void setPointBackCondition(String pointBackCondition)
    {
        this.pointBackCondition = pointBackCondition;
    }

    public void setNotice(String notice)
    {
        this.notice = notice;
    }

    /**
     * Prefers featuredImagePath. It falls back to getHeroImageUrl, which itself tries the hero and
     * then the alt hero path, and returns null when all are empty.
     */
    public String getFeaturedImageUrl()
    {
        String heroImageUrl = getHeroImageUrl();
        if(!TextUtils.isEmpty(featuredImagePath))
        {
            return EndpointManager.getInstance().getBaseImageUrl() + featuredImagePath;
        }
        if(!TextUtils.isEmpty(heroImageUrl))
        {
            return heroImageUrl;
        }
        return null;
    }

    public void setCategoryPosition(int categoryPosition)
    {
        this.categoryPosition = categoryPosition;
    }

    public void setShowCoupons(boolean showCoupons)
    {
        this.showCoupons = showCoupons;
    }

    /**
     * Carries "store_id", "store_name" and "tracking_data" for StoreDetailFragment.
     */
    public final Bundle buildStoreDetailArguments(TrackingData trackingdata)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("store_id", id);
        bundle.putString("store_name", storeName);
        bundle.putSerializable("tracking_data", trackingdata);
        return bundle;
    }

    public void setStoreNameEnglish(String storeNameEnglish)
    {
        this.storeNameEnglish = storeNameEnglish;
    }

    public void setShowDeals(boolean showDeals)
    {
        this.showDeals = showDeals;
    }

    public LaunchFragmentEvent getStoreDetailEvent(TrackingData trackingdata)
    {
        // The event pairs StoreDetailFragment with the arguments above and sets launch mode 1
        // before returning.
        LaunchFragmentEvent event = new LaunchFragmentEvent(StoreDetailFragment.class, buildStoreDetailArguments(trackingdata));
        event.setLaunchMode(1);
        return event;
    }

    public void setStoreNameHiragana(String storeNameHiragana)
    {
        this.storeNameHiragana = storeNameHiragana;
    }

    public void setExclusiveStore(boolean exclusiveStore)
    {
        this.exclusiveStore = exclusiveStore;
    }

    public long getId()
    {
        return id;
    }

    public long getStoreId()
    {
        return getId();
    }

    public void setStoreNameKanji(String storeNameKanji)
    {
        this.storeNameKanji = storeNameKanji;
    }

    public void setLocalMerchant(boolean localMerchant)
    {
        this.localMerchant = localMerchant;
    }

    /**
     * Tries the density-specific logo first. If that is empty, it picks the large logo at density
     * 1.5 or above and the small logo below. At density 2.0 with an empty logoXhdpiPath,
     * largeLogoPath is used. It returns null only when the chosen path is empty too.
     */
    public String getLogoUrl()
    {
        String path = getDensityLogoPath();
        if(TextUtils.isEmpty(path))
        {
            path = ScreenHelper.density >= 1.5F ? largeLogoPath : smallLogoPath;
        }
        if(!TextUtils.isEmpty(path))
        {
            return EndpointManager.getInstance().getBaseImageUrl() + path;
        }
        return null;
    }

    public void setStoreNameKatakana(String storeNameKatakana)
    {
        this.storeNameKatakana = storeNameKatakana;
    }

    public void setShowProducts(boolean showProducts)
    {
        this.showProducts = showProducts;
    }

    public String getLargeLogoUrl()
    {
        // Concatenates without an empty check. getLogoUrl is the variant that falls back between
        // paths.
        return EndpointManager.getInstance().getBaseImageUrl() + largeLogoPath;
    }

    public void setStoreRewardText(String storeRewardText)
    {
        this.storeRewardText = storeRewardText;
    }

    public void setSmallLogoPath(String smallLogoPath)
    {
        this.smallLogoPath = smallLogoPath;
    }

    public String getLogoXhdpiUrl()
    {
        return EndpointManager.getInstance().getBaseImageUrl() + logoXhdpiPath;
    }

    public void setTierExclusion(String tierExclusion)
    {
        this.tierExclusion = tierExclusion;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * A "fixed" display returns the cached current reward unchanged, whatever the purchase. A
     * "percentage" display scales both values: rewardAmount 0.05 and rangeHigh 0.08 with
     * purchaseAmount 200 give amount 10 and rangeHigh 16, marked "fixed" with no description.
     * Other displays give null.
     */
    public Reward calculateReward(float purchaseAmount)
    {
        if("fixed".equalsIgnoreCase(rewardDisplay))
        {
            return getCurrentReward();
        }
        if("percentage".equalsIgnoreCase(rewardDisplay))
        {
            return new Reward.RewardBuilder().amount(rewardAmount * purchaseAmount).amountCurrencyCode(rewardCurrencyCode).description(null).display("fixed")
                    .rangeHigh(purchaseAmount * rewardRangeHigh).build();
        }
        return null;
    }

    public void setListPosition(int listPosition)
    {
        this.listPosition = listPosition;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * Builds a new model from the argument. The receiver's own fields are not read. Reference
     * fields such as strings, Reward objects and the tiers list are shared with the source.
     * storeAlert, popularStore and timestamp stay at their defaults.
     */
    public StoreModel copy(StoreModel storemodel)
    {
        StoreModel storemodel1 = new StoreModel();
        storemodel1.id = storemodel.id;
        storemodel1.rewardInfo = storemodel.rewardInfo;
        storemodel1.rewardAmount = storemodel.rewardAmount;
        storemodel1.rewardDisplay = storemodel.rewardDisplay;
        storemodel1.rewardDescription = storemodel.rewardDescription;
        storemodel1.rewardRangeHigh = storemodel.rewardRangeHigh;
        storemodel1.rewardCurrencyCode = storemodel.rewardCurrencyCode;
        storemodel1.baseRewardAmount = storemodel.baseRewardAmount;
        storemodel1.baseRewardDisplay = storemodel.baseRewardDisplay;
        storemodel1.baseRewardDescription = storemodel.baseRewardDescription;
        storemodel1.baseRewardRangeHigh = storemodel.baseRewardRangeHigh;
        storemodel1.baseRewardCurrencyCode = storemodel.baseRewardCurrencyCode;
        storemodel1.tieredReward = storemodel.tieredReward;
        storemodel1.increased = storemodel.increased;
        storemodel1.promoted = storemodel.promoted;
        storemodel1.specialReward = storemodel.specialReward;
        storemodel1.otherPlatformCashBack = storemodel.otherPlatformCashBack;
        storemodel1.tabletCashBackEnabled = storemodel.tabletCashBackEnabled;
        storemodel1.phoneCashBackEnabled = storemodel.phoneCashBackEnabled;
        storemodel1.active = storemodel.active;
        storemodel1.activeTablet = storemodel.activeTablet;
        storemodel1.activePhone = storemodel.activePhone;
        storemodel1.storeName = storemodel.storeName;
        storemodel1.description = storemodel.description;
        storemodel1.subtitle = storemodel.subtitle;
        storemodel1.storeCategory = storemodel.storeCategory;
        storemodel1.domain = storemodel.domain;
        storemodel1.storeLink = storemodel.storeLink;
        storemodel1.backgroundImagePath = storemodel.backgroundImagePath;
        storemodel1.notice = storemodel.notice;
        storemodel1.cashBackTerms = storemodel.cashBackTerms;
        storemodel1.nonRewardConditions = storemodel.nonRewardConditions;
        storemodel1.showAdvanced = storemodel.showAdvanced;
        storemodel1.tierLevel = storemodel.tierLevel;
        storemodel1.rewardCount = storemodel.rewardCount;
        storemodel1.rewardLevel = storemodel.rewardLevel;
        storemodel1.storeDetailUrl = storemodel.storeDetailUrl;
        storemodel1.accessible = storemodel.accessible;
        storemodel1.smallLogoPath = storemodel.smallLogoPath;
        storemodel1.heroImagePath = storemodel.heroImagePath;
        storemodel1.largeLogoPath = storemodel.largeLogoPath;
        storemodel1.altHeroImagePath = storemodel.altHeroImagePath;
        storemodel1.featuredImagePath = storemodel.featuredImagePath;
        storemodel1.altLogoPath = storemodel.altLogoPath;
        storemodel1.altLogoMdpiPath = storemodel.altLogoMdpiPath;
        storemodel1.altLogoHdpiPath = storemodel.altLogoHdpiPath;
        storemodel1.altLogoXhdpiPath = storemodel.altLogoXhdpiPath;
        storemodel1.logoXxhdpiPath = storemodel.logoXxhdpiPath;
        storemodel1.logoXhdpiPath = storemodel.logoXhdpiPath;
        storemodel1.logoMdpiPath = storemodel.logoMdpiPath;
        storemodel1.iconPath = storemodel.iconPath;
        storemodel1.bannerPath = storemodel.bannerPath;
        storemodel1.promoText = storemodel.promoText;
        storemodel1.highlighted = storemodel.highlighted;
        storemodel1.exclusiveStore = storemodel.exclusiveStore;
        storemodel1.showCoupons = storemodel.showCoupons;
        storemodel1.showDeals = storemodel.showDeals;
        storemodel1.showProducts = storemodel.showProducts;
        storemodel1.localMerchant = storemodel.localMerchant;
        storemodel1.shipsToTenant = storemodel.shipsToTenant;
        storemodel1.dutyInformation = storemodel.dutyInformation;
        storemodel1.primaryCurrencyType = storemodel.primaryCurrencyType;
        storemodel1.secondaryCurrencyType = storemodel.secondaryCurrencyType;
        storemodel1.groupName = storemodel.groupName;
        storemodel1.sortOrder = storemodel.sortOrder;
        storemodel1.listPosition = storemodel.listPosition;
        storemodel1.categoryPosition = storemodel.categoryPosition;
        storemodel1.selected = storemodel.selected;
        storemodel1.descriptionParameter = storemodel.descriptionParameter;
        storemodel1.orderConfirmationUrlRegex = storemodel.orderConfirmationUrlRegex;
        storemodel1.orderConfirmationDomRegex = storemodel.orderConfirmationDomRegex;
        storemodel1.tierExclusion = storemodel.tierExclusion;
        storemodel1.storeNameEnglish = storemodel.storeNameEnglish;
        storemodel1.storeNameHiragana = storemodel.storeNameHiragana;
        storemodel1.storeNameKatakana = storemodel.storeNameKatakana;
        storemodel1.storeNameKanji = storemodel.storeNameKanji;
        storemodel1.pointBackCondition = storemodel.pointBackCondition;
        storemodel1.storeRewardText = storemodel.storeRewardText;
        storemodel1.status = storemodel.status;
        storemodel1.appMissionStore = storemodel.appMissionStore;
        storemodel1.deepLinkingSupported = storemodel.deepLinkingSupported;
        storemodel1.androidNativeAppPackageId = storemodel.androidNativeAppPackageId;
        // Reading through the getters builds the source's cached current and base rewards there if
        // they were null, so the copy receives built objects.
        storemodel1.currentReward = storemodel.getCurrentReward();
        storemodel1.baseReward = storemodel.getBaseReward();
        storemodel1.tiers = storemodel.getTiers();
        storemodel1.extraReward = storemodel.getExtraReward();
        storemodel1.expirationTime = storemodel.getExpirationTime();
        storemodel1.enrolled = storemodel.getEnrolled();
        return storemodel1;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public String getName()
    {
        return getStoreName();
    }

    public void setHeroImagePath(String heroImagePath)
    {
        this.heroImagePath = heroImagePath;
    }

    public void setPhoneCashBackEnabled(boolean phoneCashBackEnabled)
    {
        this.phoneCashBackEnabled = phoneCashBackEnabled;
    }

    public String getStoreLink()
    {
        return storeLink;
    }

    public void setAltHeroImagePath(String altHeroImagePath)
    {
        this.altHeroImagePath = altHeroImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath)
    {
        this.backgroundImagePath = backgroundImagePath;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setFeaturedImagePath(String featuredImagePath)
    {
        this.featuredImagePath = featuredImagePath;
    }

    public void setCashBackTerms(String cashBackTerms)
    {
        this.cashBackTerms = cashBackTerms;
    }

    public String getAndroidNativeAppPackageId()
    {
        return androidNativeAppPackageId;
    }

    public String getBackgroundImageUrl()
    {
        return EndpointManager.getInstance().getBaseImageUrl() + backgroundImagePath;
    }

    public void setBaseRewardAmount(float baseRewardAmount)
    {
        this.baseRewardAmount = baseRewardAmount;
    }

    public boolean canOpenNativeApp()
    {
        return !isInactive() && isDeepLinkingSupported() && AndroidUtils.isPackageInstalled(JalvatorApp.getInstance().getApplicationContext(), getAndroidNativeAppPackageId());
    }

    @Override
    public boolean equals(Object o)
    {
        // Requires the exact StoreModel class, so a subclass instance never equals a StoreModel
        // even with the same id.
        return o != null && o.getClass() == StoreModel.class && id == ((StoreModel)o).id;
    }

    public String getOnWebsiteCashBackText()
    {
        return formatCashBack(CashBackFormatter.CashBackTextType.BASE, CashBackFormatter.CashBackFormatterStyle.ONWEBSITE, false);
    }

    public List<Tier> getTiers()
    {
        return tiers;
    }

    public void setBaseRewardCurrencyCode(String baseRewardCurrencyCode)
    {
        this.baseRewardCurrencyCode = baseRewardCurrencyCode;
    }

    /**
     * A null argument leaves everything unchanged. It copies identity, availability, text,
     * attribute and image fields. Reward amounts, tiers, status, alternate logos, store name
     * variants and the cached Reward objects keep their current values.
     */
    public void updateFrom(StoreModel storemodel)
    {
        if(storemodel != null)
        {
            id = storemodel.getId();
            otherPlatformCashBack = storemodel.hasOtherPlatformCashBack();
            tabletCashBackEnabled = storemodel.isTabletCashBackEnabled();
            phoneCashBackEnabled = storemodel.isPhoneCashBackEnabled();
            active = storemodel.isActive();
            activeTablet = storemodel.isActiveTablet();
            activePhone = storemodel.isActivePhone();
            storeName = storemodel.getStoreName();
            description = storemodel.description;
            subtitle = storemodel.subtitle;
            storeCategory = storemodel.storeCategory;
            domain = storemodel.domain;
            storeLink = storemodel.storeLink;
            backgroundImagePath = storemodel.backgroundImagePath;
            // getNotice trims, so the stored notice is the trimmed form.
            notice = storemodel.getNotice();
            cashBackTerms = storemodel.cashBackTerms;
            nonRewardConditions = storemodel.nonRewardConditions;
            tierLevel = storemodel.tierLevel;
            storeDetailUrl = storemodel.storeDetailUrl;
            promoText = storemodel.promoText;
            exclusiveStore = storemodel.exclusiveStore;
            localMerchant = storemodel.localMerchant;
            showCoupons = storemodel.showCoupons;
            showDeals = storemodel.showDeals;
            showProducts = storemodel.showProducts;
            shipsToTenant = storemodel.shipsToTenant;
            dutyInformation = storemodel.dutyInformation;
            primaryCurrencyType = storemodel.primaryCurrencyType;
            secondaryCurrencyType = storemodel.secondaryCurrencyType;
            smallLogoPath = storemodel.smallLogoPath;
            largeLogoPath = storemodel.largeLogoPath;
            heroImagePath = storemodel.heroImagePath;
            altHeroImagePath = storemodel.altHeroImagePath;
            featuredImagePath = storemodel.featuredImagePath;
            logoXxhdpiPath = storemodel.logoXxhdpiPath;
            logoXhdpiPath = storemodel.logoXhdpiPath;
            logoMdpiPath = storemodel.logoMdpiPath;
            iconPath = storemodel.iconPath;
            bannerPath = storemodel.bannerPath;
            highlighted = storemodel.isHighlighted();
        }
    }

    public CharSequence getStrikethroughFormerCashBack()
    {
        // Returns null unless showFormerCashBack holds. Otherwise it stacks strikethrough, a color
        // resource and the regular font over the former text. Tiered stores use the detailed
        // formatter, and others use the plain one.
        if(showFormerCashBack())
        {
            String typeface = TextViewHelper.getFontName(JalvatorApp.getInstance(), TextViewHelper.RebatesTextStyle.REGULAR);
            return new Truss().pushSpan(new StrikethroughSpan())
                    .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(JalvatorApp.getInstance(), 2131099858)))
                    .pushSpan(new TypefaceSpan(JalvatorApp.getInstance(), typeface)).append(isTieredReward() ? getFormerTieredCashBackText() : getFormerCashBackText()).build();
        }
        return null;
    }

    public Reward getCurrentReward()
    {
        // Built once from the flat fields and kept. Later changes to rewardAmount and the related
        // fields are not seen until clearRewards resets the cache.
        if(currentReward == null)
        {
            currentReward = new Reward.RewardBuilder().amount(rewardAmount).amountCurrencyCode(rewardCurrencyCode).description(rewardDescription).display(rewardDisplay).rangeHigh(rewardRangeHigh)
                    .build();
        }
        return currentReward;
    }

    public void setBaseRewardDescription(String baseRewardDescription)
    {
        this.baseRewardDescription = baseRewardDescription;
    }

    public void updateFromDetail(StoreDetail storedetail)
    {
        // A null detail leaves everything unchanged. Reward amounts and tiers are not touched
        // here; updateFromReward sets those.
        if(storedetail != null)
        {
            id = storedetail.getStoreId();
            tabletCashBackEnabled = storedetail.isTabletEnabled();
            phoneCashBackEnabled = storedetail.isMobileEnabled();
            // The detail's trackable flags become the overall and per-device active flags read by
            // isActiveOnDevice.
            active = storedetail.isTrackable();
            activeTablet = storedetail.isTrackableTablet();
            activePhone = storedetail.isTrackablePhone();
            storeName = storedetail.getName();
            description = storedetail.getDescription();
            subtitle = storedetail.getSecondaryDescription();
            storeCategory = storedetail.getUrlName();
            storeLink = storedetail.getShoppingUrl();
            backgroundImagePath = storedetail.getBannerStoreDetailUrl();
            cashBackTerms = storedetail.getReward();
            nonRewardConditions = storedetail.getNonReward();
            tierLevel = (int) storedetail.getAverageReportingHours();
            storeDetailUrl = storedetail.getShoppingGuide();
            accessible = storedetail.isAppEnabled();
            storeAlert = storedetail.getStoreAlert();
            status = storedetail.getStoreStatus();
            popularStore = storedetail.getPopularStores();
            extraReward = storedetail.getReturnedUserReward();
            Attributes attributes = storedetail.getAttributes();
            // When the detail has no attributes or app attributes block, the matching fields keep
            // their previous values.
            if(attributes != null)
            {
                exclusiveStore = attributes.showExclusiveStore();
                localMerchant = attributes.showLocalMerchant();
                shipsToTenant = attributes.shipsToTenant();
                dutyInformation = attributes.getDutyInformation();
                primaryCurrencyType = attributes.getPrimaryCurrencyType();
                secondaryCurrencyType = attributes.getSecondaryCurrencyType();
                descriptionParameter = attributes.getDescriptionParameter();
                orderConfirmationUrlRegex = attributes.getOrderConfirmationUrlRegex();
                orderConfirmationDomRegex = attributes.getOrderConfirmationDomRegex();
                tierExclusion = attributes.getTierExclusion();
                storeNameEnglish = attributes.getStoreNameEnglish();
                storeNameHiragana = attributes.getStoreNameHiragana();
                storeNameKatakana = attributes.getStoreNameKatakana();
                storeNameKanji = attributes.getStoreNameKanji();
                pointBackCondition = attributes.getPointBackCondition();
                storeRewardText = attributes.getStoreRewardText();
                appMissionStore = attributes.isAppMissionStore();
            }
            AppAttributes appAttributes = storedetail.getAppAttributes();
            if(appAttributes != null)
            {
                deepLinkingSupported = appAttributes.isDeepLinkingSupported();
                androidNativeAppPackageId = appAttributes.getAndroidNativeAppPackageId();
            }
            smallLogoPath = storedetail.getSmallLogoUrl();
            largeLogoPath = storedetail.getLargeLogoUrl();
            // Both altHeroImagePath and bannerPath take the small banner URL, while heroImagePath
            // takes the large one.
            heroImagePath = storedetail.getBannerLargeUrl();
            altHeroImagePath = storedetail.getBannerSmallUrl();
            featuredImagePath = storedetail.getThumbnail();
            altLogoPath = storedetail.getLogoUrl();
            altLogoMdpiPath = storedetail.getMobileMdpiLogoUrl();
            altLogoXhdpiPath = storedetail.getLogoMobileXhdpiUrl();
            logoXxhdpiPath = storedetail.getLogoXxhdpiUrl();
            logoXhdpiPath = storedetail.getLogoXhdpiUrl();
            logoMdpiPath = storedetail.getLogoMdpiUrl();
            iconPath = storedetail.getIconLogoUrl();
            bannerPath = storedetail.getBannerSmallUrl();
        }
    }

    public boolean isSelected()
    {
        return selected;
    }

    // Picks the logo path matching the screen density.
    public final String getDensityLogoPath()
    {
        float density = ScreenHelper.density;
        // Density 3.0 and above uses xxhdpi, and 1.0 and below uses mdpi. Anything between, such
        // as 1.5 or 2.0, uses xhdpi. The result may be empty, which getLogoUrl and hasDensityLogo
        // handle.
        if(density >= 3.0F)
        {
            return logoXxhdpiPath;
        }
        if(density <= 1.0F)
        {
            return logoMdpiPath;
        }
        return logoXhdpiPath;
    }

    public void setBaseRewardDisplay(String baseRewardDisplay)
    {
        this.baseRewardDisplay = baseRewardDisplay;
    }

    public void updateFromReward(StoreReward storereward)
    {
        // Clearing first makes the next getCurrentReward and getBaseReward rebuild from the values
        // assigned below. The argument must be non-null, since it is read without a check.
        clearRewards();
        id = storereward.getStoreId();
        // "Total" values fill the current reward fields and "previous" values fill the base reward
        // fields.
        rewardAmount = storereward.getTotalAmount();
        rewardDisplay = storereward.getTotalDisplay();
        rewardDescription = storereward.getTotalDescription();
        rewardRangeHigh = storereward.getTotalRangeHigh();
        rewardCurrencyCode = storereward.getTotalAmountCurrency();
        baseRewardAmount = storereward.getPreviousAmount();
        baseRewardDisplay = storereward.getPreviousDisplay();
        baseRewardDescription = storereward.getPreviousDescription();
        baseRewardRangeHigh = storereward.getPreviousRangeHigh();
        baseRewardCurrencyCode = storereward.getPreviousCurrencyCode();
        tiers = storereward.getTiers();
        // Tiered status is derived from the list instead of being copied, so an empty tier list
        // counts as not tiered.
        tieredReward = tiers != null && !tiers.isEmpty();
        localMerchant = storereward.isShowLocalMerchant();
        storeAlert = storereward.getStoreAlert();
        status = storereward.getStoreStatus();
        popularStore = storereward.getPopularStore();
        extraReward = storereward.getReturnedUserReward();
        specialReward = storereward.isDailyDouble();
        tierLevel = (int) storereward.getAverageReportingHours();
    }

    @Override
    public int hashCode()
    {
        // The cast keeps the low 32 bits of id. This stays consistent with equals, which also uses
        // only id.
        return (int)id;
    }

    public String getOrderConfirmationDomRegex()
    {
        return orderConfirmationDomRegex;
    }

    public String getCashBackTerms()
    {
        return cashBackTerms;
    }

    public void setBaseRewardRangeHigh(float baseRewardRangeHigh)
    {
        this.baseRewardRangeHigh = baseRewardRangeHigh;
    }

    public String getOrderConfirmationUrlRegex()
    {
        return orderConfirmationUrlRegex;
    }

    public void setSpecialReward(boolean specialReward)
    {
        this.specialReward = specialReward;
    }

    public String getPointBackCondition()
    {
        return pointBackCondition;
    }

    public boolean isAppMissionStore()
    {
        return appMissionStore;
    }

    public void setDeepLinkingSupported(boolean deepLinkingSupported)
    {
        this.deepLinkingSupported = deepLinkingSupported;
    }

    public String getStoreNameHiragana()
    {
        return storeNameHiragana;
    }

    public boolean isPromoted()
    {
        return promoted;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getTierExclusion()
    {
        return tierExclusion;
    }

    public boolean isCouponReward()
    {
        // Builds the current reward if needed. The match on "coupons" is case-sensitive, unlike
        // the "fixed" and "percentage" checks.
        return "coupons".equals(getCurrentReward().getDisplay());
    }

    public void setRewardInfo(String rewardInfo)
    {
        this.rewardInfo = rewardInfo;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    // True when the current reward is higher than the base reward.
    public boolean isRewardIncreased()
    {
        // The current amount must exceed both the base amount and the base range high, or the
        // current range high must exceed both. Base 2 with base range 0 and current 3 gives true.
        // Current range 5 against base range 6 gives false.
        return (rewardAmount > baseRewardAmount && rewardAmount > baseRewardRangeHigh)
                || (rewardRangeHigh > baseRewardRangeHigh && rewardRangeHigh > baseRewardAmount);
    }

    public void setDutyInformation(String dutyInformation)
    {
        this.dutyInformation = dutyInformation;
    }

    public String getHeroImageUrl()
    {
        // Tries heroImagePath, then altHeroImagePath, and returns null when both are empty.
        if(!TextUtils.isEmpty(heroImagePath))
        {
            return EndpointManager.getInstance().getBaseImageUrl() + heroImagePath;
        }
        if(!TextUtils.isEmpty(altHeroImagePath))
        {
            return EndpointManager.getInstance().getBaseImageUrl() + altHeroImagePath;
        }
        return null;
    }

    public boolean isSpecialReward()
    {
        return specialReward;
    }

    public void setTieredReward(boolean tieredReward)
    {
        this.tieredReward = tieredReward;
    }

    public Reward getBaseReward()
    {
        // Same lazy rule as getCurrentReward, built from the baseReward* fields.
        if(baseReward == null)
        {
            baseReward = new Reward.RewardBuilder().amount(baseRewardAmount).amountCurrencyCode(baseRewardCurrencyCode).description(baseRewardDescription).display(baseRewardDisplay).rangeHigh(baseRewardRangeHigh)
                    .build();
        }
        return baseReward;
    }

    public boolean isDeepLinkingSupported()
    {
        return deepLinkingSupported;
    }

    public void setBannerPath(String bannerPath)
    {
        this.bannerPath = bannerPath;
    }

    public Bundle buildBrowseArguments(TrackingData trackingdata, String channelId)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("store_id", id);
        bundle.putString("store_name", storeName);
        // Trackability is evaluated when the bundle is built, so it reflects the layout and
        // settings at that moment. channelId may be null when the shorter getBrowseEvent overload
        // is used.
        bundle.putBoolean("store_trackable", isTrackable());
        bundle.putSerializable("tracking_data", trackingdata);
        bundle.putString("channel_id", channelId);
        return bundle;
    }

    public boolean isCashBackEnabled()
    {
        // A member-level merchant setting turns cash back on for this id even when the per-device
        // flag is false.
        boolean enabledForMember = MerchantSettingsManager.getInstance().isEnabledForMember(id);
        if(ViewUtils.isPhoneLayout())
        {
            return enabledForMember || phoneCashBackEnabled;
        }
        return enabledForMember || tabletCashBackEnabled;
    }

    public void setOtherPlatformCashBack(boolean otherPlatformCashBack)
    {
        this.otherPlatformCashBack = otherPlatformCashBack;
    }

    public LaunchFragmentEvent getBrowseEvent(Context context, TrackingData trackingdata)
    {
        return getBrowseEvent(context, trackingdata, null);
    }

    public boolean isInactive()
    {
        // Only the DISABLED, TERMINATED and NON_REWARD statuses count. A null or other status
        // returns false.
        return StoreStatus.DISABLED.getValue().equals(status) || StoreStatus.TERMINATED.getValue().equals(status)
                || StoreStatus.NON_REWARD.getValue().equals(status);
    }

    public void setAppMissionStore(boolean appMissionStore)
    {
        this.appMissionStore = appMissionStore;
    }

    public LaunchFragmentEvent getBrowseEvent(Context context, TrackingData trackingdata, String channelId)
    {
        LaunchFragmentEvent event = new LaunchFragmentEvent(BrowseFragment.class, buildBrowseArguments(trackingdata, channelId));
        event.setLaunchMode(1);
        return event;
    }

    public boolean hasOtherPlatformCashBack()
    {
        return otherPlatformCashBack;
    }

    public void setPromoted(boolean promoted)
    {
        this.promoted = promoted;
    }

    public CharSequence buildCashBackDisplay(boolean multiLine, boolean singleLine, boolean inApp, boolean condensed)
    {
        String text;
        if(isTieredReward())
        {
            CashBackFormatter.CashBackTextType type = CashBackFormatter.CashBackTextType.CURRENT;
            // Tiered rewards use the INAPP style when inApp is set, otherwise STANDARD, and go
            // through the detailed formatter.
            CashBackFormatter.CashBackFormatterStyle style = inApp ? CashBackFormatter.CashBackFormatterStyle.INAPP
                    : CashBackFormatter.CashBackFormatterStyle.STANDARD;
            boolean hasRangeHigh = rewardRangeHigh > 0.0F;
            // Unless the account is an unbranded TCB one, the caller's condensed value is
            // replaced: condensed only when there is no range high.
            if(!UserAccount.getInstance().isUnbrandedTcb())
            {
                condensed = rewardRangeHigh <= 0.0F;
            }
            text = formatTieredCashBack(type, style, hasRangeHigh, condensed);
        } else
        {
            // In the non-tiered path, condensed applies only outside the in-app style.
            text = formatCashBack(CashBackFormatter.CashBackTextType.CURRENT,
                    inApp ? CashBackFormatter.CashBackFormatterStyle.INAPP
                    : CashBackFormatter.CashBackFormatterStyle.STANDARD, !inApp && condensed);
        }
        if(!TextUtils.isEmpty(text))
        {
            text = text.replace("\n", " ");
        }
        // Only multi-line, not single-line requests split the prefix. Every other case returns the
        // plain one-line string.
        if(!singleLine && multiLine && !TextUtils.isEmpty(text))
        {
            // The prefix resource gets the same newline-to-space change as the text, so the
            // startsWith test compares like with like.
            String prefix = StringHelper.getString(2131951872).replace("\n", " ");
            if(text.startsWith(prefix))
            {
                // Puts the smaller prefix on its own line above the amount.
                return new Truss().pushSpan(new RelativeSizeSpan(0.666F)).pushSpan(new LineHeightSpan() {

                    @Override
                    public void chooseHeight(CharSequence charsequence, int start, int end, int spanstartv, int lineHeight,
                            Paint.FontMetricsInt fontmetricsint)
                    {
                        int top = fontmetricsint.top;
                        // top is above the baseline and negative, and bottom is positive. With top
                        // -40 and bottom 10, top becomes -40 + 15 = -25, trimming 30% of the line
                        // height from above the shrunk prefix.
                        fontmetricsint.top = (int)(top - (top - fontmetricsint.bottom) * 0.3F);
                    }

                }).append(prefix).popSpan().popSpan().append('\n').append(text.substring(prefix.length())).build();
            }
        }
        return text;
    }

    public boolean isCashBackOnlyOnOtherPlatform()
    {
        // True when this layout's cash back flag is off but the other-platform flag is set.
        if(ViewUtils.isPhoneLayout())
        {
            return !phoneCashBackEnabled && otherPlatformCashBack;
        }
        return !tabletCashBackEnabled && otherPlatformCashBack;
    }

    public void setIncreased(boolean increased)
    {
        this.increased = increased;
    }

    public String getCurrentRewardText()
    {
        return CashBackFormatter.formatRewardAuto(CashBackFormatter.CashBackFormatterStyle.STANDARD, getCurrentReward());
    }

    public boolean isTabletCashBackEnabled()
    {
        return tabletCashBackEnabled;
    }

    public void setActive(boolean active)
    {
        // Sets the per-device flags too, so isActiveOnDevice gives the same answer on phone and
        // tablet layouts.
        this.active = active;
        activeTablet = active;
        activePhone = active;
    }

    public String formatCashBack(CashBackFormatter.CashBackTextType type, CashBackFormatter.CashBackFormatterStyle style, boolean condensed)
    {
        // Passes both cached rewards, building them if needed, so the formatter can compare
        // current and base.
        return CashBackFormatter.formatCashBack(type, style, getCurrentReward(), getBaseReward(), condensed);
    }

    public boolean showFormerCashBack()
    {
        // Needs the increased or promoted flag, plus cash back enabled, active on this device, and
        // a current reward above the base reward.
        return (increased || isPromoted()) && isCashBackEnabled() && isActiveOnDevice() && isRewardIncreased();
    }

    public void setLargeLogoPath(String largeLogoPath)
    {
        this.largeLogoPath = largeLogoPath;
    }

    public String formatTieredCashBack(CashBackFormatter.CashBackTextType type, CashBackFormatter.CashBackFormatterStyle style, boolean hasRangeHigh,
            boolean condensed)
    {
        return CashBackFormatter.formatCashBackDetailed(type, style, getCurrentReward(), getBaseReward(), hasRangeHigh, condensed);
    }

    public Boolean getEnrolled()
    {
        return enrolled;
    }

    public void setIconPath(String iconPath)
    {
        this.iconPath = iconPath;
    }

    public String getRewardText()
    {
        // A non-empty storeRewardText overrides every status and amount.
        if(!TextUtils.isEmpty(storeRewardText))
        {
            return storeRewardText;
        }
        // DISABLED and NON_REWARD share one string resource, TERMINATED has another, and any other
        // status shows the cash back text.
        if(!StoreStatus.DISABLED.getValue().equals(status) && !StoreStatus.NON_REWARD.getValue().equals(status))
        {
            if(StoreStatus.TERMINATED.getValue().equals(status))
            {
                return JalvatorApp.getInstance().getString(2131953477);
            }
            return getCashBackCharSequence(rewardRangeHigh <= 0.0F).toString();
        }
        return JalvatorApp.getInstance().getString(2131953476);
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    public void setLogoMdpiPath(String logoMdpiPath)
    {
        this.logoMdpiPath = logoMdpiPath;
    }

    public final String getCurrencyName(String currencyCode)
    {
        // Switching on a String throws NullPointerException for null, so callers check for null
        // first. Only "1" and "5" have names. Other codes log a warning and return null.
        switch(currencyCode)
        {
            case "1":
                return JalvatorApp.getInstance().getString(2131951950);
            case "5":
                return JalvatorApp.getInstance().getString(2131951949);
            default:
                Timber.w("Unknown currencyCode: " + currencyCode);
                return null;
        }
    }

    public void setAltLogoMdpiPath(String altLogoMdpiPath)
    {
        this.altLogoMdpiPath = altLogoMdpiPath;
    }

    public final int getCurrencyIcon(String currencyCode)
    {
        // Both known codes share one icon. Unknown codes log a warning and return -1, which
        // getDescriptionWithAttributes treats as no icon.
        switch(currencyCode)
        {
            case "1":
            case "5":
                return 2131231171;
            default:
                Timber.w("Unknown currencyCode: " + currencyCode);
                return -1;
        }
    }

    public boolean isPhoneCashBackEnabled()
    {
        return phoneCashBackEnabled;
    }

    public void setAltLogoHdpiPath(String altLogoHdpiPath)
    {
        this.altLogoHdpiPath = altLogoHdpiPath;
    }

    // Names the callers use for the members above.
    public boolean getEnabled() { return isActive(); }

    public boolean isUnavailable() { return isInactive(); }

    public boolean isCashBackAvailable() { return isTrackable(); }

    public boolean isTrackingEnabled() { return isActiveOnDevice(); }

    public boolean isCashBackActive() { return showFormerCashBack(); }

    public String getCurrentCashBack() { return getCurrentCashBackText(); }

    public String getCurrentCashBackPlainText() { return getCurrentRewardText(); }

    public String getCashBackSummary() { return getCashBackText(); }

    public Reward getSecondaryReward() { return getBaseReward(); }

    public CharSequence buildCashBackText(boolean multiLine, boolean singleLine, boolean inApp, boolean condensed)
    {
        return buildCashBackDisplay(multiLine, singleLine, inApp, condensed);
    }

    public String getStoreCategory() { return storeCategory; }

    public void setStoreCategory(String storeCategory) { this.storeCategory = storeCategory; }

    public String getBestImageUrl() { return getLogoUrl(); }

    public String getThumbUrl() { return getFeaturedImageUrl(); }

    public String getIconImageUrl() { return getIconUrl(); }

    /** The store banner's logo image for a store with an icon (StoreDetailModel reads it as an image URL). */
    public String getAffiliateUrl() { return getIconUrl(); }

    public boolean hasCoupons() { return showCoupons; }

    public String getSubtitle() { return subtitle; }

    public String getWebsiteCashBack() { return getOnWebsiteCashBackText(); }

    public LaunchFragmentEvent buildStoreDetailEvent(TrackingData trackingdata) { return getStoreDetailEvent(trackingdata); }

    public boolean isAccessible() { return accessible; }

    public void setAccessible(boolean accessible) { this.accessible = accessible; }


    /**
     * One attribute line: an icon resource and its text. getDescriptionWithAttributes draws an
     * icon only when iconRes is above zero.
     */
    public static class AttributeItem
    {

        public int iconRes;
        public String text;

        public AttributeItem(int iconRes, String text)
        {
            this.iconRes = iconRes;
            this.text = text;
        }

        public String getText()
        {
            return text;
        }

        public int getIconRes()
        {
            return iconRes;
        }
    }

}
