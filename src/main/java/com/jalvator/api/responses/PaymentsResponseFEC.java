package com.jalvator.api.responses;

import com.jalvator.api.model.Payment;
import com.jalvator.api.model.PaymentFEC;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's cash back payments.
 */
public class PaymentsResponseFEC {

    @SerializedName("payments")
    private List<PaymentFEC> payments;

    /**
     * A new list, empty when the JSON has no payments.
     */
    public List<Payment> getPayments() {
        List<Payment> result = new ArrayList<>();
        if (payments != null) {
            result.addAll(payments);
        }
        return result;
    }
}
