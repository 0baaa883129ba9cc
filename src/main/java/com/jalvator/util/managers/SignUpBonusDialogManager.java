/*
 * Holds a shared stream for the sign-up bonus dialog flag. Nothing here sets a value:
 * signUpBonusAction is public, and observeSignUpBonus only exposes its stream.
 */
package com.jalvator.util.managers;

import com.jalvator.rx.StickyAction;

import rx.Observable;

public final class SignUpBonusDialogManager {
    public static final SignUpBonusDialogManager INSTANCE = new SignUpBonusDialogManager();

    // Sign-up bonus dialog status
    public static final StickyAction<Boolean> signUpBonusAction = new StickyAction<>();

    /** Observe the sign-up bonus flag */
    public final Observable<Boolean> observeSignUpBonus() {
        return signUpBonusAction.observe();
    }
}
