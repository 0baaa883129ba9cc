/*
 * Collects the debug screen's data: a device token read lazily from shared preferences, the member
 * id or a fallback string, and a fixed list of other labels. buildDebugInfo returns them as titled
 * string arrays in a fixed order.
 */
package com.jalvator.model;

import com.jalvator.data.UserAccount;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;

import java.util.LinkedHashMap;

public class DebugModel extends BaseModel {

    public enum DebugSection {
        DEVICE_TOKEN,
        MEMBER_ID,
        OTHER;

        /**
         * Returns a new array in declaration order.
         */
        public static DebugSection[] getAllSections() {
            return new DebugSection[] {
                    DEVICE_TOKEN,
                    MEMBER_ID,
                    OTHER
            };
        }
    }

    public String deviceToken;

    public LinkedHashMap<String, String[]> buildDebugInfo() {
        // A LinkedHashMap keeps the titles in insertion order, so iteration gives the device
        // token, then the member id, then the 23 other entries; if two titles resolved to the same
        // text, the later value would replace the earlier one at its first position.
        LinkedHashMap<String, String[]> debugInfoDataMap = new LinkedHashMap<>();

        debugInfoDataMap.put(StringHelper.getString(2131952052), new String[] { getDeviceToken() });
        debugInfoDataMap.put(StringHelper.getString(2131952111), new String[] { getMemberId() });

        String otherTitle = StringHelper.getString(2131952124);
        String[] otherData = new String[] {
                StringHelper.getString(2131952094),
                StringHelper.getString(2131952141),
                StringHelper.getString(2131952034),
                StringHelper.getString(2131952085),
                StringHelper.getString(2131952137),
                StringHelper.getString(2131952113),
                StringHelper.getString(2131952127),
                StringHelper.getString(2131952016),
                StringHelper.getString(2131952114),
                StringHelper.getString(2131952040),
                StringHelper.getString(2131952166),
                StringHelper.getString(2131952161),
                StringHelper.getString(2131952038),
                StringHelper.getString(2131952095),
                StringHelper.getString(2131952036),
                StringHelper.getString(2131952122),
                StringHelper.getString(2131952054),
                StringHelper.getString(2131952175),
                StringHelper.getString(2131952096),
                StringHelper.getString(2131952058),
                StringHelper.getString(2131952060),
                StringHelper.getString(2131952059),
                StringHelper.getString(2131952123)
        };

        debugInfoDataMap.put(otherTitle, otherData);

        return debugInfoDataMap;
    }

    public String getDeviceToken() {
        // The token is cached after the first non-null read; a null from preferences is read again
        // on the next call.
        if (deviceToken == null) {
            deviceToken = SharedPreferencesHelper.getPushToken(StringHelper.getString(2131952053));
        }

        return deviceToken;
    }

    public String getMemberId() {
        String memberId;
        final long userId = UserAccount.getInstance().getUserIdPreference() ;
        // Ids of zero or below count as no member and give the fallback string.
        if (userId > 0) {
            memberId = String.valueOf(userId);
        } else {
            memberId = StringHelper.getString(2131952112);
        }

        return memberId;
    }
}
