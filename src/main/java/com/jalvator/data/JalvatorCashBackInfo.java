/*
 * Turns reward data into a cash-back type and amount exposed through UscCashBackInfo. The
 * string-based constructor picks the type from the member type name and prefers the member amount
 * when it is positive. The response-based constructor yields a monetary amount only when the
 * response carries two differing amount strings.
 */
package com.jalvator.data;

import android.text.TextUtils;

import com.jalvator.api.responses.TrackingTicketCashbackResponse;
import com.jalvator.util.StringHelper;
import com.jalvator.util.UscCashBackInfo;

public class JalvatorCashBackInfo implements UscCashBackInfo {

    public UscCashBackType type;
    public float amount;


    /**
     * For example, ("fixed", 5, 0) gives MONETARY_UNIT 5, ("Percentage", 3, 4.5) gives PERCENTAGE
     * 4.5, and a null or unknown type gives NONE 0.
     */
    public JalvatorCashBackInfo(String memberType, float orderAmount, float memberOrderAmount) {

       boolean parsedMemberOrderAmount = memberOrderAmount > 0;

        if("fixed".equalsIgnoreCase(memberType)){
            this.type = UscCashBackType.MONETARY_UNIT;
            this.amount = parsedMemberOrderAmount ? memberOrderAmount : orderAmount;
        } else if("percentage".equalsIgnoreCase(memberType)){
            this.type = UscCashBackType.PERCENTAGE;
            this.amount = parsedMemberOrderAmount ? memberOrderAmount : orderAmount;
        } else {
            this.type = UscCashBackType.NONE;
            this.amount = 0;
        }
    }

    /**
     * memberReward must not be null, since its fields are read directly. The strings "10" and
     * "10.0" differ and so count as distinct amounts.
     */
    public JalvatorCashBackInfo(TrackingTicketCashbackResponse.MemberReward memberReward) {

        if(hasDistinctAmounts(memberReward)) {
            type = UscCashBackType.MONETARY_UNIT;
            amount = StringHelper.parseFloatOrZero(memberReward.amount);
        } else {
            type = UscCashBackType.NONE;
            amount = 0;
        }
    }

    public final boolean hasDistinctAmounts(TrackingTicketCashbackResponse.MemberReward memberReward) {
        // This will be true if there are two distinct amounts available
        return !TextUtils.isEmpty(memberReward.orderAmount) && !TextUtils.isEmpty(memberReward.amount) && !memberReward.orderAmount.equals(memberReward.amount);
    }

    @Override
    public float getAmount() {
        return amount;
    }

    @Override
    public UscCashBackType getType() {
        return type;
    }
}
