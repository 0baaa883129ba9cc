/*
 * Factory helpers for filter result objects. Each public accessor delegates to a matching new*
 * method, so every call yields a fresh instance rather than a shared one.
 */
package com.jalvator.fragment.filter.data.filterresult;

public final class FilterResultKt {
    public static final FilterResultCategory categoryResult() {
        return newCategoryResult();
    }

    public static final FilterResultCondition conditionResult() {
        return newConditionResult();
    }

    public static final FilterResultGeneral generalResult() {
        return newGeneralResult();
    }

    public static final FilterResultOfficialStore officialStoreResult() {
        return newOfficialStoreResult();
    }

    public static final FilterResultPrice priceResult() {
        return newPriceResult();
    }

    public static final FilterMode filterMode() {
        return defaultFilterMode();
    }

    /**
     * The new* factories hold the construction logic, so changing one changes what its matching
     * accessor returns.
     */
    public static final FilterResultCategory newCategoryResult() {
        return new FilterResultCategory();
    }

    public static final FilterResultCondition newConditionResult() {
        return new FilterResultCondition();
    }

    public static final FilterResultGeneral newGeneralResult() {
        return new FilterResultGeneral();
    }

    public static final FilterResultOfficialStore newOfficialStoreResult() {
        return new FilterResultOfficialStore();
    }

    public static final FilterResultPrice newPriceResult() {
        return new FilterResultPrice(null, null);
    }

    public static final FilterMode defaultFilterMode() {
        // Unlike the result factories, this returns the same AllCategories constant on every call.
        return FilterMode.AllCategories;
    }
}
