/*
 * An empty marker type with no fields or methods; only its type carries meaning.
 */
package com.jalvator.fragment;

public final class ForceUpdateDialogFragmentCancelButtonClicked {
}
