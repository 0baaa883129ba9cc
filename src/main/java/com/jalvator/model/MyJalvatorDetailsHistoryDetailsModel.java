/*
 * Details model for one Payment, which may be null; title, subtitle and description then all
 * return null. cancelRequest runs the parent's version first. It then starts a
 * FetchMyJalvatorHistoryDetailsTask for the payment id and keeps it in service. Balance is never
 * hidden.
 */
package com.jalvator.model;

import com.jalvator.api.model.Payment;
import com.jalvator.task.FetchMyJalvatorHistoryDetailsTask;
import com.jalvator.util.StringHelper;

/**
 * Detail screen for a single payment. Sorting and sections come from MyJalvatorDetailsRewardsModel.
 */
public class MyJalvatorDetailsHistoryDetailsModel extends MyJalvatorDetailsRewardsModel {

    public final Payment payment;

    public MyJalvatorDetailsHistoryDetailsModel(Payment payment) {
        this.payment = payment;
    }

    @Override
    public void cancelRequest(String... params) {
        super.cancelRequest(params);

        // With a null payment no fetch starts.
        if (payment != null) {
            service = new FetchMyJalvatorHistoryDetailsTask();
            ((FetchMyJalvatorHistoryDetailsTask)service).run(payment.getPaymentId());
        }
    }

    @Override
    public String getTitle() {
        return payment != null ? StringHelper.formatCurrency(payment.getAmount(), payment.getAmountCurrencyCode()) : null;
    }

    @Override
    public String getSubtitle() {
        // A zero or negative amount gives no subtitle even though getTitle still formats it.
        if (payment == null || payment.getAmount() <= 0) {
            return null;
        }
        // Combines the formatted amount with the date in the yyyy/MM/dd pattern getDescription
        // also uses.
        return StringHelper.getString(2131953047,
                StringHelper.formatCurrency(payment.getAmount(), payment.getAmountCurrencyCode()),
                payment.getDate("yyyy/MM/dd"));
    }

    @Override
    public String getDescription() {
        // The method text is the one MyJalvatorDetailsHistoryModel.setItems stores on each payment.
        return payment != null ? payment.getMethod() + " " + payment.getDate("yyyy/MM/dd") : null;
    }

    @Override
    public boolean isBalanceHidden() {
        return false;
    }

    public Payment getPayment() {
        return payment;
    }
}
