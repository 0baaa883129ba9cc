package com.jalvator.activity;

/**
 * Base of the sign-in screens. Sign-in runs in RakutenRegistrationActivity's web page; what the
 * app keeps from here is the mode a user-details fetch was started in.
 */
public abstract class AuthActivity extends JalvatorActivity {

    public enum AuthMode {
        NONE,
        LOGIN,
        SIGNUP,
        AUTO_LOGIN
    }
}
