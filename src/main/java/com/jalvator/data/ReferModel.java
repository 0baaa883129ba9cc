/*
 * Referral page and share text, read from SharedPreferences by loadPreferences when the object is
 * constructed; calling loadPreferences again refreshes every field. getMessageForType,
 * getReferralLink and getShareTitle ignore these fields and instead read string resources or
 * ReferralHelper on each call.
 */
package com.jalvator.data;

import android.content.SharedPreferences;

import com.jalvator.R;
import com.jalvator.util.ReferralHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;

import java.io.Serializable;

public class ReferModel implements Serializable {

    /**
     * The eight page fields default to null when their key is absent, while the six share-message
     * fields default to an empty string, so only the first group needs null checks.
     */
    public String title;
    public String pageMessage;
    public String bonusAmount;
    public String phoneImageUrl;
    public String tabletImageUrl;
    public String pageImageUrl;
    public String termsText;
    public String pageDescription;
    public String systemMessage;
    public String smsMessage;
    public String emailSubject;
    public String emailBody;
    public String facebookMessage;
    public String twitterMessage;

    public ReferModel() {
        loadPreferences();
    }

    /**
     * Type 1 selects the SMS text through getStringWithDefaultText, 3 selects the share-another
     * dialog message, and every other value, including 0 and 2, selects the share dialog
     * pre-message.
     */
    public String getMessageForType(int messageType){
        switch (messageType){
            case 1:
                return StringHelper.getStringWithDefaultText(R.string.raf_sms_message);
            case 3:
                return StringHelper.getString(R.string.referral_share_another_dialog_message);
            default:
                return StringHelper.getString(R.string.refer_share_dialog_premessage);
        }
    }

    public String getReferralLink(){
        return ReferralHelper.INSTANCE.getReferralLink();
    }

    public String getShareTitle(){
        return StringHelper.getString(R.string.generic_share_title);
    }

    /**
     * Each key string must match the key under which its value was stored, or the field falls back
     * to its default.
     */
    public void loadPreferences() {
        SharedPreferences prefs = SharedPreferencesHelper.getPreferences();
        title = prefs.getString("tafPageTitle", null);
        pageMessage = prefs.getString("tafPageMessage", null);
        bonusAmount = prefs.getString("tafBonusAmount", null);
        phoneImageUrl = prefs.getString("tafImagePhoneUrl", null);
        tabletImageUrl = prefs.getString("tagImageTabletUrl", null);
        pageImageUrl = prefs.getString("tagPageImageUrl", null);
        termsText = prefs.getString("termsAndConditionsText", null);
        pageDescription = prefs.getString("tafPageDescription", null);

        systemMessage = prefs.getString("rafSystemMessage", "");
        smsMessage = prefs.getString("rafSmsMessage", "");
        emailSubject = prefs.getString("rafEmailSubject", "");
        emailBody = prefs.getString("rafEmailBody", "");
        facebookMessage = prefs.getString("rafFacebookMessage", "");
        twitterMessage = prefs.getString("rafTwitterMessage", "");
    }
}
