package com.jalvator.api.responses;

import androidx.annotation.NonNull;

import com.jalvator.util.StringHelper;

import java.io.Serializable;

/** Helps manage the different "ways" to display cash back. */
public class Reward implements Serializable, Comparable<Reward> {

    /**
     * Values are kept as strings. The constructor writes them with Float.toString, so an amount of
     * 2.5f is stored as "2.5" and parsed back in the getters.
     */
    private String amount;
    private String amountCurrencyCode;
    private String description;
    private String display;
    private String rangeHigh;
    /**
     * Builder-made rewards always set range. When range is null, getRangeHigh falls back to the
     * rangeHigh string.
     */
    private RewardRange range;

    private Reward(float amount, String amountCurrencyCode,
                   String description, String display, float rangeHigh) {
        this.amount = Float.toString(amount);
        this.amountCurrencyCode = amountCurrencyCode;
        this.description = description;
        this.display = display;
        this.rangeHigh = Float.toString(rangeHigh);
        range = new RewardRange();
        range.setHigh(rangeHigh);
    }

    /**
     * The sort key is rangeHigh when it is positive, otherwise amount. On equal keys a ranged
     * reward sorts first. Example: A has range high 5 and amount 2, B has range high 0 and amount
     * 5; both keys are 5, so A.compareTo(B) is -1.
     */
    @Override
    public int compareTo(@NonNull Reward reward) {
        float currentRangeHigh = getRangeHigh();
        float newRangeHigh = reward.getRangeHigh();
        float currentLowestAmount = currentRangeHigh > 0 ? currentRangeHigh : getAmount();
        float newLowestAmount = newRangeHigh > 0 ? newRangeHigh : reward.getAmount();
        int result = Float.compare(currentLowestAmount, newLowestAmount );
        if (result == 0) {
            // Returns 0 only when both rewards are ranged or both are flat.
            if ((currentRangeHigh > 0 && newRangeHigh > 0)
                    || (currentRangeHigh <= 0 && newRangeHigh <= 0)) {
                return 0;
            }
            else if (currentRangeHigh > 0){
                return -1;
            }
            else{
                return 1;
            }
        }
        return result;
    }

    public float getAmount() {
        return StringHelper.parseFloatOrZero(amount);
    }

    public String getAmountCurrencyCode() {
        return amountCurrencyCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Lowercased with the default locale. A null display stays null.
     */
    public String getDisplay() {
        return display != null ? display.toLowerCase() : null;
    }

    public float getRangeHigh() {
        return null == range ? StringHelper.parseFloatOrZero(rangeHigh) : range.getHigh();
    }

    /**
     * Zero or negative values in both amount and range high count as no cash back.
     */
    public boolean hasCashBack() {
        return (getAmount() > 0 || getRangeHigh() > 0);
    }

    /** Builder for creating reward instances. */
    public static class RewardBuilder {

        private float amount;
        private String amountCurrencyCode;
        private String description;
        private String display;
        private float rangeHigh;

        /**
         * Constructor.
         */
        public RewardBuilder() {
        }

        /**
         * Amount.
         *
         * @param amount the amount
         * @return the reward builder
         */
        public RewardBuilder amount(float amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Amount currency code.
         *
         * @param amountCurrencyCode the amount currency code
         * @return the reward builder
         */
        public RewardBuilder amountCurrencyCode(String amountCurrencyCode) {
            this.amountCurrencyCode = amountCurrencyCode;
            return this;
        }

        /**
         * Build.
         *
         * @return the reward
         */
        public Reward build() {
            // Unset builder fields pass through as 0 for floats and null for strings. For example,
            // no rangeHigh call stores "0.0" as the range high.
            return new Reward(this.amount, this.amountCurrencyCode, this.description,
                    this.display, this.rangeHigh);
        }

        /**
         * Description.
         *
         * @param description the description
         * @return the reward builder
         */
        public RewardBuilder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Display.
         *
         * @param display the display
         * @return the reward builder
         */
        public RewardBuilder display(String display) {
            this.display = display;
            return this;
        }

        /**
         * Range high.
         *
         * @param rangeHigh the range high
         * @return the reward builder
         */
        public RewardBuilder rangeHigh(float rangeHigh) {
            this.rangeHigh = rangeHigh;
            return this;
        }
    }

    public static class RewardRange implements Serializable {

        private String high;

        /**
         * Gets the value as Float (always default to float). This
         * attribute generally comes as String.
         *
         * @return the float
         */
        public float getHigh() {
            return StringHelper.parseFloatOrZero(high);
        }

        /**
         * Stores the text form. getHigh parses it back, so the values round-trip through
         * Float.toString.
         */
        public void setHigh(float high) {
            this.high = Float.toString(high);
        }
    }
}
