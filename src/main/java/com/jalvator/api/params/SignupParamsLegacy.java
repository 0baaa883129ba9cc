/*
 * Signup request body that nests a Member under the key member. The Member constructor joins the
 * given email and password with values read when it runs: the device hash from
 * VaultSharedPreferenceHelper, the bonus and referrer ids from SharedPreferencesHelper, and the
 * platform_name string resource as the user source.
 */
package com.jalvator.api.params;

import com.jalvator.R;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.VaultSharedPreferenceHelper;
import com.google.gson.annotations.SerializedName;

public class SignupParamsLegacy {

    public SignupParamsLegacy (String emailAddress, String password) {
        this.member = new Member(emailAddress, password);
    }

    @SerializedName("member")
    private Member member;

    public static class Member {

        public Member (String emailAddress, String password) {
            this.emailAddress = emailAddress;
            this.password = password;
            // These reads happen when the object is built, so the stored bonus and referrer ids
            // must already be saved before signup params are created.
            this.deviceHash = VaultSharedPreferenceHelper.getDeviceHash();
            this.bonusId = SharedPreferencesHelper.getSignupBonusId();
            this.referrerId = SharedPreferencesHelper.getReferrerId();
            this.userSource = StringHelper.getString(R.string.platform_name);
        }

        @SerializedName("emailAddress")
        private String emailAddress;

        @SerializedName("password")
        private String password;

        @SerializedName("deviceHash")
        private String deviceHash;

        @SerializedName("bonusId")
        private String bonusId;

        @SerializedName("referrerId")
        private String referrerId;

        @SerializedName("userSource")
        private String userSource;

    }
}
