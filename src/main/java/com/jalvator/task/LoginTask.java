package com.jalvator.task;

/**
 * Sign-in through the partner web login; its result is posted as a LoginSucceededEvent.
 */
public class LoginTask {

    public static class LoginSucceededEvent {

        public String userName;
        public boolean isNewUser;

        /**
         * Holds the login name and whether the account is new.
         */
        public LoginSucceededEvent(String userName, boolean isNewUser) {
            this.userName = userName;
            this.isNewUser = isNewUser;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isNewUser() {
            return isNewUser;
        }
    }
}
