/*
 * Immutable value carrying a single store id, with equality, hashing and printing all defined by
 * that id.
 */
package com.jalvator.fragment.top;

public final class StoreItemComponent {
    public final long storeId;

    public StoreItemComponent(long storeId) {
        this.storeId = storeId;
    }

    public final long getStoreId() {
        return this.storeId;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true for the same object, otherwise only for a StoreItemComponent with the same
        // id; StoreItemDataModel instances never match.
        if (this != other) {
            if (other instanceof StoreItemComponent) {
                StoreItemComponent that = (StoreItemComponent) other;
                if (this.storeId == that.storeId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so two items with id 3 land in the same hash bucket.
        return Long.hashCode(this.storeId);
    }

    @Override
    public String toString() {
        // An id of 10 prints as StoreItemComponent(storeId=10).
        return "StoreItemComponent(storeId=" + this.storeId + ")";
    }
}
