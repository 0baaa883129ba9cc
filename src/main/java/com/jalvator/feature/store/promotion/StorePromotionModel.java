/*
 * Immutable value that pairs a store id with an isPrimaryEssential flag. equals, hashCode and
 * toString all use both fields, so two instances for the same store with different flags are
 * different keys in a set or map.
 */
package com.jalvator.feature.store.promotion;

public final class StorePromotionModel {
    public final boolean isPrimaryEssential;
    public final long storeId;

    public StorePromotionModel(long storeId, boolean isPrimaryEssential) {
        this.storeId = storeId;
        this.isPrimaryEssential = isPrimaryEssential;
    }

    public final long getStoreId() {
        return this.storeId;
    }

    public final boolean getIsPrimaryEssential() {
        return this.isPrimaryEssential;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StorePromotionModel)) {
            return false;
        }
        StorePromotionModel storePromotionModel = (StorePromotionModel) other;
        if (this.storeId != storePromotionModel.storeId) {
            return false;
        }
        return this.isPrimaryEssential == storePromotionModel.isPrimaryEssential;
    }

    @Override
    public int hashCode() {
        // Example: storeId 5 with the flag true gives 5 * 31 + 1 = 156; the flag only ever adds 0
        // or 1.
        int hashCode = Long.hashCode(this.storeId) * 31;
        int primaryEssential = this.isPrimaryEssential ? 1 : 0;
        return hashCode + primaryEssential;
    }

    @Override
    public String toString() {
        return "StorePromotionModel(storeId=" + this.storeId + ", isPrimaryEssential=" + this.isPrimaryEssential + ")";
    }
}
