/*
 * Exposes one shared instance of this ApiManager subclass, created when getInstance first loads
 * the holder class.
 */
package com.jalvator.util.managers;

import com.jalvator.constants.ApiManager;

public class CreditCardsApiManager extends ApiManager {

    public CreditCardsApiManager() {}
    public static class SingletonHelper {
        public static final CreditCardsApiManager instance = new CreditCardsApiManager();
    }

    public static CreditCardsApiManager getInstance() {
        return SingletonHelper.instance;
    }
}
