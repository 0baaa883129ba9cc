/*
 * Base type for payment rows. Subclasses supply the date and the amount with its currency code,
 * and this class turns those into display text while holding the method name and the ids.
 */
package com.jalvator.api.model;

import com.jalvator.util.StringHelper;

import java.io.Serializable;
import java.util.Date;

public abstract class Payment extends MyJalvatorDetailRowModel implements Serializable {

  private long id;

  private String method;

  private long paymentMethodId;

  public abstract Date getDate();

  public abstract String getDate(String pattern);

  public abstract float getAmount();

  public abstract String getAmountCurrencyCode();

  public String getDisplayValue() {
    // Formats the amount in its own currency and then applies the negative format.
    return StringHelper.toNegativeFormat(StringHelper.formatCurrency(getAmount(), getAmountCurrencyCode()));
  }

  public String getMethod() {
    // The method name is stored as given and capitalized on each read.
    return StringHelper.capitalize(method);
  }

  public long getPaymentId() {
    return id;
  }

  public long getPaymentMethodId() {
    return paymentMethodId;
  }

  public void setMethod(String method) {
    this.method = method;
  }
}
