/*
 * Holds a named running total with a currency code. Equality and hashing go through toString,
 * which returns the name, or an identity string when the name is empty. So two sections with the
 * same non-empty name are equal whatever their amounts.
 */
package com.jalvator.adapter.data;

import android.text.TextUtils;

import com.jalvator.api.TenantManager;

public class MyJalvatorDetailsSection
{
	public String name;
	public String currencyCode;
	public float amount;

	public MyJalvatorDetailsSection(String name)
	{
		this.name = name;
	}

	/**
	 * Adds onto the float total, which starts at 0; calling it with 2.5 twice gives 5.0.
	 */
	public void addAmount(float amount)
	{
		this.amount += amount;
	}

	public String getName()
	{
		return name;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public float getAmount()
	{
		return amount;
	}

	public void setCurrencyCode(String currencyCode)
	{
		if (!TextUtils.isEmpty(currencyCode))
		{
			this.currencyCode = currencyCode;
		}
		else// fall back to the tenant's default currency
		{
			this.currencyCode = TenantManager.getInstance().getFallbackCurrencyCode();
		}
	}

	@Override
	public boolean equals(Object o)
	{
		return o != null && (o instanceof MyJalvatorDetailsSection) && toString().equals(o.toString());
	}

	@Override
	public int hashCode()
	{
		return toString().hashCode();
	}

	@Override
	public String toString()
	{
		return TextUtils.isEmpty(name) ? getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)) : name;
	}
}
