// Stand-in for the Button SDK (not served by any registry): keeps the app id and user it is given and answers purchase paths from the request's URL.
package com.usebutton.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.usebutton.sdk.purchasepath.PurchasePath;
import com.usebutton.sdk.purchasepath.PurchasePathListener;
import com.usebutton.sdk.purchasepath.PurchasePathRequest;

public final class Button {

    /**
     * Told the outcome of configure: null on success, else the error.
     */
    public interface ConfigureListener {
        void onComplete(@Nullable Throwable error);
    }

    /**
     * The user the app reports.
     */
    public static final class User {

        private String identifier;
        private boolean autofillEnabled;

        @Nullable
        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(@Nullable String identifier) {
            this.identifier = identifier;
        }

        public boolean isAutofillEnabled() {
            return autofillEnabled;
        }

        public void setAutofillEnabled(boolean autofillEnabled) {
            this.autofillEnabled = autofillEnabled;
        }
    }

    /**
     * Fetches purchase paths once Button is configured.
     */
    public static final class PurchasePaths {

        private PurchasePaths() {
        }

        public void fetch(@NonNull PurchasePathRequest request, @NonNull PurchasePathListener listener) {
            if (applicationId == null) {
                listener.onComplete(null, new IllegalStateException("Button is not configured"));
            } else {
                listener.onComplete(new PurchasePath(request.getUrl()), null);
            }
        }
    }

    private static String applicationId;
    private static final User USER = new User();
    private static final PurchasePaths PURCHASE_PATHS = new PurchasePaths();

    private Button() {
    }

    /**
     * Keeps the application id; an empty one is an error.
     */
    public static void configure(@NonNull Context context, @Nullable String applicationId, @NonNull ConfigureListener listener) {
        if (TextUtils.isEmpty(applicationId)) {
            listener.onComplete(new IllegalArgumentException("Button application id is empty"));
        } else {
            Button.applicationId = applicationId;
            listener.onComplete(null);
        }
    }

    /**
     * Forgets the user.
     */
    public static void clearAllData() {
        USER.setIdentifier(null);
        USER.setAutofillEnabled(false);
    }

    @NonNull
    public static PurchasePaths purchasePath() {
        return PURCHASE_PATHS;
    }

    @NonNull
    public static User user() {
        return USER;
    }
}
