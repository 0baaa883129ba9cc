// Stand-in for the Button SDK (not served by any registry): told the fetched purchase path, or the error.
package com.usebutton.sdk.purchasepath;

import androidx.annotation.Nullable;

public interface PurchasePathListener {

    void onComplete(@Nullable PurchasePath purchasePath, @Nullable Throwable throwable);
}
