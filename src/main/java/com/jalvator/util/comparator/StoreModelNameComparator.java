/*
 * Orders stores by their hiragana name field and leaves the ordering rule to
 * StoreModel.compareJapaneseNames.
 */
package com.jalvator.util.comparator;

import com.jalvator.data.StoreModel;

import java.util.Comparator;

public class StoreModelNameComparator implements Comparator<StoreModel> {

    @Override
    public int compare(StoreModel store1, StoreModel store2) {
        return StoreModel.compareJapaneseNames(store1.storeNameHiragana, store2.storeNameHiragana);
    }
}
