package com.jalvator.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.TenantManager;
import com.jalvator.api.responses.Reward;
import com.jalvator.model.CashBackModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Single place that will be responsible for "understanding" a {@link CashBackModel}
 * and formatting that model into something you can display on the screen.
 */
public final class CashBackFormatter {

    /**
     * Indicates which piece of data is used to get the cash back amount we want to display.
     */
    public enum CashBackTextType {
        /**
         * Current version of cash back.
         */
        CURRENT,
        /**
         * Base version of cash back.
         */
        BASE;
    }


    /**
     * List of possible formatting styles used when building the strings for the cash back.
     */
    public enum CashBackFormatterStyle {
        STANDARD,
        FORMER,
        CURRENT,
        INAPP,
        ONWEBSITE,
        /**
         * Treated as {@link #STANDARD} when formatting a model.
         */
        SUPPLEMENTAL,
        /**
         * STANDARD_APPLYING has no plain or fallback label, so getStyleLabel and
         * getStyleFallbackLabel return "" for it.
         */
        STANDARD_APPLYING;
    }

    /**
     * Returns the CashBackModel of the current rewards for CURRENT, otherwise of the base rewards.
     *
     * @param cashBackTextType specifies whether to use base or current rewards.
     * @param current          the CURRENT merchant rewards.
     * @param base             the BASE merchant rewards.
     * @return A model of the current rewards for CURRENT, otherwise a model of the base rewards.
     */
    public static CashBackModel createCashBackModel(CashBackTextType cashBackTextType, Reward current, Reward base) {
        // Any type other than CURRENT uses the base reward.
        switch (cashBackTextType) {
            case CURRENT:
                return new CashBackModel(current);
            case BASE:
            default:
                return new CashBackModel(base);
        }
    }

    /**
     * Figures out which string resource to use.
     *
     * @param isRangeHighEnabled   whether the range high form of the string should be used.
     * @param isSingleValueDisplay whether the reward has a single value or range value.
     * @param idSRH                String resource id to use when single value AND range high enabled is TRUE
     * @param idSNRH               String resource id to use when single value AND range high enabled is FALSE
     * @param idMRH                String resource id to use when multi value AND range high enabled is TRUE
     * @param idMNRH               String resource id to use when multi value AND range high enabled is FALSE
     * @param amount               formatted amount value
     * @return The string from the picked resource, formatted with the amount.
     */
    public static String pickStringResource(boolean isRangeHighEnabled, boolean isSingleValueDisplay, int idSRH, int idSNRH, int idMRH, int idMNRH, String amount) {
        // The four resources cover every combination of the two flags. Each one receives the same
        // formatted amount as its argument.
        if (isSingleValueDisplay) {
            return isRangeHighEnabled ? StringHelper.getString(idSRH, amount) : StringHelper.getString(idSNRH, amount);
        } else {
            return isRangeHighEnabled ? StringHelper.getString(idMRH, amount) : StringHelper.getString(idMNRH, amount);
        }
    }

    /**
     * <p>
     * Formats the supplemental reward.
     * </p>
     *
     * @param supplemental Supplemental reward object.
     * @return Formatted string of cash back value to be displayed in UI.
     */
    public static String formatSupplemental(Reward supplemental) {
        // formatModelDetailed turns SUPPLEMENTAL into STANDARD, so this returns the standard text,
        // not the coupon and gift card strings.
        return formatReward(CashBackFormatterStyle.SUPPLEMENTAL, supplemental, isSingleValueReward(supplemental));
    }

    /**
     * <p>
     * Formats a reward, deciding single or multi value from the reward itself.
     * </p>
     *
     * @param style formatting style to use.
     * @param r     object to use.
     * @return Formatted string of cash back value to be displayed in UI.
     */
    public static String formatRewardAuto(CashBackFormatterStyle style, Reward r) {
        // Single versus multi comes from isSingleValueReward, while the range high flag comes from
        // the model.
        return formatReward(style, r, isSingleValueReward(r));
    }

    /**
     * Other param specifies if should only format as single or multi format.
     *
     * @param style            formatting style to use.
     * @param r                reward to use.
     * @param isSingleValueMod whether the string to use should just be a single amount value.
     * @return Formatted string of cash back value to be displayed in UI.
     */
    public static String formatReward(CashBackFormatterStyle style, Reward r, boolean isSingleValueMod) {
        CashBackModel model = new CashBackModel(r);
        return formatModel(style, model, isSingleValueMod);
    }

    /**
     * Same as {@link #formatReward(CashBackFormatterStyle, Reward, boolean)} but with an explicit range high flag.
     */
    public static String formatRewardWithFlags(final CashBackFormatterStyle style, Reward r, boolean isRangeHighEnabled, boolean isSingleValueMod) {
        CashBackModel model = new CashBackModel(r);
        return formatModelDetailed(style, model, isRangeHighEnabled, isSingleValueMod);
    }

    /**
     * <p>
     * Formats textual representation of the {@link CashBackModel}.
     * </p>
     *
     * @param style            formatting style to use.
     * @param model            cash back model with the data.
     * @param isSingleValueMod whether the string to use should just be a single amount value.
     * @return Formatted cash back string.
     */
    public static String formatModel(CashBackFormatterStyle style, CashBackModel model, boolean isSingleValueMod) {
        // The range high flag is taken from the model itself.
        return formatModelDetailed(style, model, model.isRangeHighEnabled(), isSingleValueMod);
    }

    /**
     * same as {@link #formatModel(CashBackFormatterStyle, CashBackModel, boolean)} but with an explicit range high flag.
     */
    public static String formatModelDetailed(CashBackFormatterStyle style, CashBackModel model, boolean isRangeHighEnabled, boolean isSingleValueMod) {
        // no supplemental style support (defaults to regular)
        if (style == CashBackFormatterStyle.SUPPLEMENTAL) {
            // As a result, the SUPPLEMENTAL branches of formatFixedText and formatPercentageText
            // are reached only when those methods are called directly.
            style = CashBackFormatterStyle.STANDARD;
        }

        // Stays empty when the model has no display value. Callers then get "" rather than a
        // fallback label.
        String result = "";
        if (model.hasDisplay()) {
            float amount = model.getAmount();
            // Display values are matched case-sensitively here, while isSingleValueReward compares
            // them ignoring case.
            switch (model.getDisplay()) {
                case "fixed":
                    String currencyCode = model.getCurrencyCode();
                    if (currencyCode == null) {
                        // A missing currency code falls back to the tenant's fallback currency.
                        currencyCode = TenantManager.getInstance().getFallbackCurrencyCode();
                    }
                    result = formatFixedText(isRangeHighEnabled, isSingleValueMod, style, StringHelper.formatCurrency(amount, currencyCode));
                    break;

                case "percentage":
                    // The "%" pattern multiplies by 100, so the amount is a fraction: 0.1 gives
                    // "10%" and 0.055 gives "5.5%". At most two decimals are kept, and the
                    // separator follows the device locale.
                    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
                    DecimalFormat df = new DecimalFormat("#.##%", dfs);
                    result = formatPercentageText(isRangeHighEnabled, isSingleValueMod, style, df.format(amount));
                    break;

                case "coupons":
                    // Coupons always use the STANDARD label, whatever style was requested.
                    result = getStyleLabel(CashBackFormatterStyle.STANDARD);
                    break;
                // Unknown display values leave the result empty, so the fallback label below
                // applies.
                default:
                    break;
            }

            if (TextUtils.isEmpty(result)) { // if invalid cash back, fall back to the standard fallback label
                result = getStyleFallbackLabel(CashBackFormatterStyle.STANDARD);
            }
        }

        return result;
    }

    /**
     * Format the cash back by first determining which model to use, then passing that model to {@link #formatModel(CashBackFormatterStyle, CashBackModel, boolean)}.
     *
     * @param cashBackTextType specifies whether to use current or base cash back when formatting.
     * @param style            formatting style to use.
     * @param current          current rewards.
     * @param base             base rewards.
     * @param isSingleValueMod whether the string to use should just be a single amount value.
     * @return A textual representation of the cash back value to be displayed to the user.
     */
    public static String formatCashBack(CashBackTextType cashBackTextType, CashBackFormatterStyle style, Reward current, Reward base, boolean isSingleValueMod) {
        CashBackModel model = createCashBackModel(cashBackTextType, current, base);
        return formatModel(style, model, isSingleValueMod);
    }

    /**
     * Same as {@link #formatCashBack(CashBackTextType, CashBackFormatterStyle, Reward, Reward, boolean)} but with an explicit range high flag.
     */
    public static String formatCashBackDetailed(final CashBackTextType cashBackTextType, final CashBackFormatterStyle style, Reward current, Reward base, boolean isRangeHighEnabled, boolean isSingleValueMod) {
        final CashBackModel model = createCashBackModel(cashBackTextType, current, base);
        return formatModelDetailed(style, model, isRangeHighEnabled, isSingleValueMod);
    }

    /**
     * <p>
     * Get the String label for given style.
     * </p>
     *
     * @param style the cash back style you want a label for
     * @return a labeled String based on given style
     */
    public static String getStyleLabel(CashBackFormatterStyle style) {
        // Resources are read on every call. STANDARD_APPLYING and any unlisted style return "".
        final Resources r = JalvatorApp.getInstance().getResources();
        switch (style) {
            case STANDARD:
                return r.getString(R.string.label_cash_back_format_style_standard);
            case FORMER:
                return r.getString(R.string.label_cash_back_format_style_former);
            case CURRENT:
                return r.getString(R.string.label_cash_back_format_style_current);
            case INAPP:
                return r.getString(R.string.label_cash_back_format_style_in_app);
            case ONWEBSITE:
                return r.getString(R.string.label_cash_back_format_style_on_website);
            case SUPPLEMENTAL:
                return r.getString(R.string.label_cash_back_format_fixed_range_high_multi_value);
            default:
                return "";
        }
    }

    /**
     * <p>
     * Get the formatted string for given style with a fixed value.
     * </p>
     *
     * @param isRangeHighValid if the range high form should be used
     * @param isSingleValue    if the cash back is a single value
     * @param style            the cash back style
     * @param amount           the fixed value formatted and ready to be used in the string template
     * @return a cash back formatted string
     */
    public static String formatFixedText(boolean isRangeHighValid, boolean isSingleValue, CashBackFormatterStyle style, String amount) {
        // Unlisted styles return "", which formatModelDetailed replaces with the standard fallback
        // label.
        switch (style) {
            case STANDARD:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_fixed_range_high_single_value, R.string.label_cash_back_format_fixed_no_range_high_single_value, R.string.label_cash_back_format_fixed_range_high_multi_value, R.string.label_cash_back_format_fixed_no_range_high_multi_value, amount);

            case STANDARD_APPLYING:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_fixed_range_high_single_value_applying, R.string.label_cash_back_format_fixed_no_range_high_single_value_applying, R.string.label_cash_back_format_fixed_range_high_multi_value_applying, R.string.label_cash_back_format_fixed_no_range_high_multi_value_applying, amount);

            case FORMER:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_fixed_range_high_single_value_former, R.string.label_cash_back_format_fixed_no_range_high_single_value_former, R.string.label_cash_back_format_fixed_range_high_multi_value_former, R.string.label_cash_back_format_fixed_no_range_high_multi_value_former, amount);

            case CURRENT:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_fixed_range_high_single_value_while_in_jalvator, R.string.label_cash_back_format_fixed_no_range_high_single_value_while_in_jalvator, R.string.label_cash_back_format_fixed_range_high_multi_value_while_in_jalvator, R.string.label_cash_back_format_fixed_no_range_high_multi_value_while_in_jalvator, amount);

            case INAPP:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_fixed_range_high_single_value_in_app, R.string.label_cash_back_format_fixed_no_range_high_single_value_in_app, R.string.label_cash_back_format_fixed_range_high_multi_value_in_app, R.string.label_cash_back_format_fixed_no_range_high_multi_value_in_app, amount);

            case ONWEBSITE:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_fixed_range_high_single_value_on_website, R.string.label_cash_back_format_fixed_no_range_high_single_value_on_website, R.string.label_cash_back_format_fixed_range_high_multi_value_on_website, R.string.label_cash_back_format_fixed_no_range_high_multi_value_on_website, amount);

            case SUPPLEMENTAL:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_fixed_range_high_single_value_coupon_gift_cards, R.string.label_cash_back_format_fixed_no_range_high_single_value_coupon_gift_cards, R.string.label_cash_back_format_fixed_range_high_multi_value_coupon_gift_cards, R.string.label_cash_back_format_fixed_no_range_high_multi_value_coupon_gift_cards, amount);
            default:
                return "";
        }
    }

    /**
     * <p>
     * Get the fallback String label for given style.
     * </p>
     *
     * @param style the cash back style you want a label for
     * @return a labeled String based on given style
     */
    public static String getStyleFallbackLabel(CashBackFormatterStyle style) {
        // Like getStyleLabel, this returns "" for STANDARD_APPLYING.
        final Resources r = JalvatorApp.getInstance().getResources();
        switch (style) {
            case STANDARD:
                return r.getString(R.string.label_cash_back_format_style_standard_fallback);

            case FORMER:
                return r.getString(R.string.label_cash_back_format_style_former_fallback);

            case CURRENT:
                return r.getString(R.string.label_cash_back_format_style_current_fallback);

            case INAPP:
                return r.getString(R.string.label_cash_back_format_style_in_app_fallback);

            case ONWEBSITE:
                return r.getString(R.string.label_cash_back_format_style_on_website_fallback);

            case SUPPLEMENTAL:
                return r.getString(R.string.label_cash_back_format_fixed_range_high_multi_value);
            default:
                return "";
        }
    }

    /**
     * <p>
     * Get the formatted string for given style with a percentage value.
     * </p>
     *
     * @param isRangeHighValid if the range high form should be used
     * @param isSingleValue    if the cash back is a single value
     * @param style            the cash back style
     * @param amount           the percentage value formatted and ready to be used in the string template
     * @return a cash back formatted string
     */
    public static String formatPercentageText(boolean isRangeHighValid, boolean isSingleValue, CashBackFormatterStyle style, String amount) {
        // Same shape as formatFixedText. An empty result here is replaced by the standard fallback
        // label in formatModelDetailed.
        switch (style) {
            case STANDARD:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_percentage_range_high_single_value, R.string.label_cash_back_format_percentage_no_range_high_single_value, R.string.label_cash_back_format_percentage_range_high_multi_value, R.string.label_cash_back_format_percentage_no_range_high_multi_value, amount);

            case STANDARD_APPLYING:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_fixed_range_high_single_value_applying, R.string.label_cash_back_format_fixed_no_range_high_single_value_applying, R.string.label_cash_back_format_fixed_range_high_multi_value_applying, R.string.label_cash_back_format_fixed_no_range_high_multi_value_applying, amount);

            case FORMER:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_percentage_range_high_single_value_former, R.string.label_cash_back_format_percentage_no_range_high_single_value_former, R.string.label_cash_back_format_percentage_range_high_multi_value_former, R.string.label_cash_back_format_percentage_no_range_high_multi_value_former, amount);

            case CURRENT:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_percentage_range_high_single_value_while_in_jalvator, R.string.label_cash_back_format_percentage_no_range_high_single_value_while_in_jalvator, R.string.label_cash_back_format_percentage_range_high_multi_value_while_in_jalvator, R.string.label_cash_back_format_percentage_no_range_high_multi_value_while_in_jalvator, amount);

            case INAPP:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_percentage_range_high_single_value_in_app, R.string.label_cash_back_format_percentage_no_range_high_single_value_in_app, R.string.label_cash_back_format_percentage_range_high_multi_value_in_app, R.string.label_cash_back_format_percentage_no_range_high_multi_value_in_app, amount);

            case ONWEBSITE:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_percentage_range_high_single_value_on_website, R.string.label_cash_back_format_percentage_no_range_high_single_value_on_website, R.string.label_cash_back_format_percentage_range_high_multi_value_on_website, R.string.label_cash_back_format_percentage_no_range_high_multi_value_on_website, amount);

            case SUPPLEMENTAL:
                return pickStringResource(isRangeHighValid, isSingleValue, R.string.label_cash_back_format_percentage_range_high_single_value_coupon_gift_cards, R.string.label_cash_back_format_percentage_no_range_high_single_value_coupon_gift_cards, R.string.label_cash_back_format_percentage_range_high_multi_value_coupon_gift_cards, R.string.label_cash_back_format_percentage_no_range_high_multi_value_coupon_gift_cards, amount);
            default:
                return "";
        }
    }

    /**
     * <p>
     * If the display is "percentage", or it is "fixed" and it has no positive range high,
     * then it's a single value.
     * </p>
     *
     * @param reward object to use to check.
     * @return true if it's a single value, false if multi.
     */
    public static boolean isSingleValueReward(Reward reward) {
        // A percentage reward is always single, whatever its range high. A fixed reward is single
        // with range high 0 or negative and multi with range high 5. A coupons or null display is
        // always multi.
        return "percentage".equalsIgnoreCase(reward.getDisplay())
                || ("fixed".equalsIgnoreCase(reward.getDisplay())
                && !(reward.getRangeHigh() > 0));
    }
}
