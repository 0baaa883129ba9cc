/*
 * Sign-in payload for a Google account, filled from a GoogleSignInAccount and serialized by Gson
 * under the shown field names. The constructor copies the account's id, names, email and server
 * auth code. It then adds the stored signup bonus id, referrer id and device hash from the
 * preference helpers. Provider id and user source take fixed defaults set by the field
 * initializers.
 */
package com.jalvator.api.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvator.R;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.VaultSharedPreferenceHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.annotations.SerializedName;

public class GoogleMember {

    private static final int GOOGLE_PROVIDER_ID = 2;

    /**
     * Resolved once when the class is loaded, so every instance shares this user source string.
     */
    private static final String USER_SOURCE = StringHelper.getString(R.string.analytics_attribute_android);

    @SerializedName("id")
    private String id;

    @SerializedName("providerId")
    private int providerId = GOOGLE_PROVIDER_ID;

    @SerializedName("userSource")
    private String userSource = USER_SOURCE;

    @SerializedName("emailAddress")
    private String emailAddress;

    @Nullable
    @SerializedName("firstName")
    private String firstName;

    @Nullable
    @SerializedName("lastName")
    private String lastName;

    /**
     * The account's server auth code is sent under the JSON name "securityToken".
     */
    @Nullable
    @SerializedName("securityToken")
    private String serverAuthCode;

    @NonNull
    @SerializedName("bonusId")
    private String bonusId;

    @Nullable
    @SerializedName("deviceHash")
    private String deviceHash;

    @NonNull
    @SerializedName("referrerId")
    private String referrerId;

    public GoogleMember (@NonNull GoogleSignInAccount signInAccount) {
        id = signInAccount.getId();
        firstName = signInAccount.getGivenName();
        lastName = signInAccount.getFamilyName();
        emailAddress = signInAccount.getEmail();
        serverAuthCode = signInAccount.getServerAuthCode();
        bonusId = SharedPreferencesHelper.getSignupBonusId();
        referrerId = SharedPreferencesHelper.getReferrerId();
        deviceHash = VaultSharedPreferenceHelper.getDeviceHash();
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    /**
     * Valid only when both the email and the server auth code are non-empty; the id and the
     * nullable names are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(emailAddress) && !TextUtils.isEmpty(serverAuthCode);
    }
}
