/*
 * Carries a single StoreModel, with no constructor; it stays null until the public field is
 * assigned.
 */
package com.jalvator.event;

import com.jalvator.data.StoreModel;

public final class FavoriteRAFShareLinkClickedEvent {

    public StoreModel store;
    
    public final StoreModel getStore() {
        return store;
    }
        
}
