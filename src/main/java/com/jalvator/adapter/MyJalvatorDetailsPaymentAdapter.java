/*
 * Binds payment rows in the details list. Each row shows the payment method, its display value
 * passed through toNegativeFormat in the secondary color, and an MM/dd date. A tap posts an event
 * on RxEventBus that opens MyJalvatorDetailsFragment in history-details mode for that payment.
 */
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
  public MyJalvatorDetailsPaymentAdapter(Context context)
  {
    super(context);
  }
  
  /**
   * Puts the history-details mode and the payment into one Bundle under keyMode and PAYMENT_KEY.
   * It then wraps that Bundle in a launch event for MyJalvatorDetailsFragment with animation type
   * 1.
   */
  public final LaunchFragmentEvent buildLaunchEvent(Payment payment)
  {
    Bundle args = new Bundle();
    args.putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.HISTORY_DETAILS);
    args.putSerializable(MyJalvatorDetailsFragment.PAYMENT_KEY, payment);
    LaunchFragmentEvent event = new LaunchFragmentEvent(MyJalvatorDetailsFragment.class, args, 2131953738);
    event.setAnimationType(1);
    return event;
  }
  
  @Override
  public void bindItemViewHolder(int section, int position, MyJalvatorDetailsItemViewHolder holder, ViewGroup parent, MyJalvatorDetailRowModel item)
  {
    final Payment payment = (Payment)item;
    holder.titleTextView.setText(payment.getMethod());
    // The divider shows only under a section's last row, because hasNextItemInSection is false
    // there.
    holder.dividerView.setVisibility(hasNextItemInSection(section, position) ? View.GONE : View.VISIBLE);
    holder.amountTextView.setText(StringHelper.toNegativeFormat(payment.getDisplayValue()));
    TenantHelper.setSecondaryTextColor(holder.amountTextView);
    String date = payment.getDate("MM/dd");
    if (TextUtils.isEmpty(date))
    {
      holder.valueTextView.setVisibility(View.GONE);
    }
    else
    {
      holder.valueTextView.setVisibility(View.VISIBLE);
      holder.valueTextView.setText(date);
    }
    // dateTextView is always hidden for payments; the date goes into valueTextView instead.
    holder.dateTextView.setVisibility(View.GONE);
    holder.contentLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        RxEventBus.post(MyJalvatorDetailsPaymentAdapter.this.buildLaunchEvent(payment));
      }
    });
    // Enabled on each bind so every payment row is tappable whatever state the recycled holder
    // had.
    holder.contentLayout.setEnabled(true);
  }
}
