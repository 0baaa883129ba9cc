/*
 * Single callback that receives a Context and a Bundle of details.
 */
package com.jalvator.fragment.profile;

import android.content.Context;
import android.os.Bundle;

public interface PointBackHistoryAwardedActionListener {

    void onAwarded(Context context, Bundle bundle);
}
