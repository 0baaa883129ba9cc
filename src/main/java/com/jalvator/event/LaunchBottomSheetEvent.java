/*
 * Wraps a BottomSheetDialogFragment; the field is public with no constructor, so it is null until
 * assigned.
 */
package com.jalvator.event;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LaunchBottomSheetEvent {

    public BottomSheetDialogFragment sheet;

    public BottomSheetDialogFragment getSheet() {
        return sheet;
    }
}
