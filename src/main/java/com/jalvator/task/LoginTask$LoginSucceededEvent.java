package com.jalvator.task;

public class LoginTask$LoginSucceededEvent {

        public String userName;
        public boolean isNewUser;

        /**
         * Holds the login name and whether the account is new.
         */
        public LoginTask$LoginSucceededEvent(String userName, boolean isNewUser) {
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
