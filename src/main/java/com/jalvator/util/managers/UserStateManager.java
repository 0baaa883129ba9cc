/*
 * Works out the user's state code, saves it to preferences and announces each save with a
 * UserStateUpdatedEvent on the event bus. updateUserState picks 0 when the user is logged out, 2
 * for a buyer, and 1 for a non-buyer when no server refresh is requested. refresh requests the
 * server path instead.
 */
package com.jalvator.util.managers;

import com.jalvator.data.UserAccount;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;

public final class UserStateManager {

    public static class SingletonHelper {
        public static final UserStateManager instance = new UserStateManager();
    }

    public static UserStateManager getInstance() {
        return SingletonHelper.instance;
    }

    /**
     * Whether the user state has been set since launch.
     */
    public boolean initialized = false;
    public UserStateManager() {
    }

    public void saveUserState(int userState) {
        SharedPreferencesHelper.saveUserState(userState);
        RxEventBus.post(new UserStateManager.UserStateUpdatedEvent());
    }

    // Refreshes the state of user type (buyer or not buyer)
    public void refresh() {
        updateUserState(true);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void clearUserState() {
        saveUserState(0);
    }

    public void setInitialized(boolean newValue) {
        initialized = newValue;
    }

    public void updateUserState(boolean refreshFromServer) {
        if (!UserAccount.getInstance().isLoggedIn()) {
            saveUserState(0);
        } else if (SharedPreferencesHelper.isUserBuyerState()) {
            saveUserState(2);
        } else if (!refreshFromServer) {
            saveUserState(1);
            return;
        } else {
            UserAccount.getInstance().fetchUserDetailsDefault();
        }
        setInitialized(true);
    }

    // Posted after the user state is saved
    public static class UserStateUpdatedEvent {
    }

}
