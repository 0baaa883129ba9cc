/*
 * Base for result screens that must be started with arguments. onCreate throws AssertionError when
 * there is no arguments bundle, and otherwise reads the int "source", which defaults to 0.
 */
package com.jalvator.fragment;

import android.os.BaseBundle;
import android.os.Bundle;

public abstract class BaseResultsFragment extends BaseFragment {
    public int source;

    public int getSource() {
        return this.source;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        if (arguments == null) {
            throw new AssertionError("Missing arguments!");
        }
        this.source = arguments.getInt("source", 0);
    }
}
