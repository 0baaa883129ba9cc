/*
 * Pending-rewards model that inherits MemberReward sorting and sections and adds a subtitle built
 * from a cached account copy. cancelRequest runs the parent's version and then starts a
 * FetchMyJalvatorDetailsPendingTask kept in service. comingPayments is set from outside and only
 * held here.
 */
package com.jalvator.model;

import android.text.TextUtils;

import com.jalvator.api.responses.ComingPayment;
import com.jalvator.data.UserAccount;
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask;
import com.jalvator.util.StringHelper;

import java.util.List;

public class MyJalvatorDetailsPendingModel extends MyJalvatorDetailsRewardsModel {

    public List<ComingPayment> comingPayments;

    @Override
    public void cancelRequest(String... params) {
        super.cancelRequest(params);

        service = new FetchMyJalvatorDetailsPendingTask();
        ((FetchMyJalvatorDetailsPendingTask)service).run();
    }

    @Override
    public String getSubtitle() {
        String subtitle = null;
        final UserAccount userAccount = UserAccount.getInstance().loadAccountCopy();
        if(userAccount != null){
            float pendingAmount = userAccount.getPendingAmount();
            // Example: a pending amount of 4.99 gives the first message; 5 or more shows the next
            // payment date formatted MM/dd.
            if(pendingAmount < 5){
                subtitle = StringHelper.getString(2131952809);
            } else {
                String paymentDate = userAccount.getNextPaymentDateFormatted("MM/dd");
                // An empty or null date leaves subtitle null, as does having no cached account.
                if(!TextUtils.isEmpty(paymentDate)){
                    subtitle = StringHelper.getString(2131952808, paymentDate);
                }
            }
        }
        return subtitle;
    }

    @Override
    public String getDescription() {
        return StringHelper.getStringOrEmpty(2131953049);
    }

    @Override
    public boolean isBalanceHidden() {
        return false;
    }

    public List<ComingPayment> getComingPayments() {
        return comingPayments;
    }

    public void setComingPayments(List<ComingPayment> comingPayments) {
        this.comingPayments = comingPayments;
    }
}
