package com.jalvator.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.adapter.holder.MyJalvatorDetailsItemViewHolder;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.api.model.Payment;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.MyJalvatorDetailsFragment;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;

public class MyJalvatorDetailsPaymentAdapter
  extends MyJalvatorDetailsAdapter
{
  public MyJalvatorDetailsPaymentAdapter(Context paramContext)
  {
    super(paramContext);
  }
  
  /**
   * Builds a fresh bundle on each call. The fragment reads the payment and the HISTORY_DETAILS
   * mode from it.
   */
  public final LaunchFragmentEvent buildLaunchEvent(Payment paramPayment)
  {
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.HISTORY_DETAILS);
    localBundle.putSerializable(MyJalvatorDetailsFragment.PAYMENT_KEY, paramPayment);
    LaunchFragmentEvent localLaunchFragmentEvent = new LaunchFragmentEvent(MyJalvatorDetailsFragment.class, localBundle, 2131953738);
    localLaunchFragmentEvent.setAnimationType(1);
    return localLaunchFragmentEvent;
  }
  
  @Override
  public void bindItemViewHolder(int paramInt1, int paramInt2, MyJalvatorDetailsItemViewHolder paramMyJalvatorDetailsItemViewHolder, ViewGroup paramViewGroup, MyJalvatorDetailRowModel paramMyJalvatorDetailRowModel)
  {
    final Payment localPayment = (Payment)paramMyJalvatorDetailRowModel;
    paramMyJalvatorDetailsItemViewHolder.titleTextView.setText(localPayment.getMethod());
    // The divider shows only under the last payment in a section.
    paramMyJalvatorDetailsItemViewHolder.dividerView.setVisibility(hasNextItemInSection(paramInt1, paramInt2) ? 8 : 0);
    // Payments are always displayed as negative amounts.
    paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(StringHelper.toNegativeFormat(localPayment.getDisplayValue()));
    TenantHelper.setSecondaryTextColor(paramMyJalvatorDetailsItemViewHolder.amountTextView);
    String str = localPayment.getDate("MM/dd");
    if (TextUtils.isEmpty(str))
    {
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setVisibility(8);
    }
    else
    {
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setVisibility(0);
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setText(str);
    }
    // The payment row never uses the date view. The short date goes into valueTextView instead.
    paramMyJalvatorDetailsItemViewHolder.dateTextView.setVisibility(8);
    paramMyJalvatorDetailsItemViewHolder.contentLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // The launch event is built at click time from the payment captured when the row was
        // bound.
        RxEventBus.post(MyJalvatorDetailsPaymentAdapter.this.buildLaunchEvent(localPayment));
      }
    });
    paramMyJalvatorDetailsItemViewHolder.contentLayout.setEnabled(true);
  }
}
