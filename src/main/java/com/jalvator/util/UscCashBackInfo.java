/*
 * Describes a cash-back value as a type and a float amount, serializable; the nested enum says
 * whether it is none, a percentage or a monetary unit.
 */
package com.jalvator.util;

import java.io.Serializable;

public interface UscCashBackInfo extends Serializable
{
    UscCashBackType getType();

    float getAmount();

    enum UscCashBackType
    {
        NONE,
        PERCENTAGE,
        MONETARY_UNIT;

        public static UscCashBackType[] getAllTypes()
        {
            return new UscCashBackType[]{NONE, PERCENTAGE, MONETARY_UNIT};
        }
    }
}
