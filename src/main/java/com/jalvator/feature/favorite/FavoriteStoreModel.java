/*
 * An immutable value wrapping one store id; equals, hashCode and toString all derive from that id
 * alone.
 */
package com.jalvator.feature.favorite;

public final class FavoriteStoreModel {
    public final long storeId;

    public FavoriteStoreModel(long storeId) {
        this.storeId = storeId;
    }

    public final long getStoreId() {
        return this.storeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and other types; the final class keeps equality symmetric.
        if (!(obj instanceof FavoriteStoreModel)) {
            return false;
        }
        FavoriteStoreModel other = (FavoriteStoreModel) obj;
        // Equality depends only on storeId; for example, two instances built with 7 are equal.
        return this.storeId == other.storeId;
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal instances always land in the same hash
        // bucket.
        return Long.hashCode(this.storeId);
    }

    @Override
    public String toString() {
        return "FavoriteStoreModel(storeId=" + this.storeId + ")";
    }
}
