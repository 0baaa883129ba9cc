/*
 * Binds tracking tickets in the details list and turns taps on them into dialog events. Each row
 * shows the ticket's store name, its date as MM/dd and its time as h:mm a, with the amount hidden
 * and a status icon tinted by approval state; section headers omit their amount. A tap posts a
 * ShowTrackingInfoDialogEvent through BusProvider, built from the ticket's member reward. When the
 * ticket has no reward, it posts a ShowContactCustomerServiceDialogEvent carrying the tracking
 * number and store id instead.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.adapter.holder.MyJalvatorDetailsItemViewHolder;
import com.jalvator.api.TenantManager;
import com.jalvator.api.model.MemberReward;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.api.model.Ticket;
import com.jalvator.util.DrawableHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.util.rebates.RebatesStringHelper;
import com.twotoasters.servos.util.otto.BusProvider;

public class MyJalvatorDetailsTrackingAdapter
  extends MyJalvatorDetailsAdapter
{
  public MyJalvatorDetailsTrackingAdapter(Context context)
  {
    super(context);
  }
  
  /**
   * Approved is tested first, so an approved ticket gets the primary color even if it also reports
   * pending or expired. A ticket that is none of the three hides the icon, and a null view is
   * ignored.
   */
  public final void applyStatusTint(View view, Ticket ticket)
  {
    if (view != null)
    {
      if (ticket.isApproved())
      {
        ViewUtils.setViewVisibility(view, View.VISIBLE);
        DrawableHelper.Companion.tintView(view, TenantManager.getInstance().getPrimaryColor());
      }
      else if ((!ticket.isPending()) && (!ticket.isExpired()))
      {
        ViewUtils.setViewVisibility(view, View.GONE);
      }
      else
      {
        ViewUtils.setViewVisibility(view, View.VISIBLE);
        DrawableHelper.Companion.tintView(view, ContextCompat.getColor(JalvatorApp.getInstance(), 2131099857));
      }
    }
  }
  
  public static void onTrackingClick(MemberReward reward, Ticket ticket, View view)
  {
    if (reward != null)
    {
      // The reward amount is formatted in its currency code and then run through toNegativeFormat.
      // The order amount uses RebatesStringHelper with the same currency code.
      String amount = StringHelper.toNegativeFormat(StringHelper.formatCurrency(reward.getAmount(), reward.getAmountCurrencyCode()));
      BusProvider.post(new ShowTrackingInfoDialogEvent(ticket.getStoreName(), RebatesStringHelper.formatCurrency(reward.getOrderAmount(), reward.getAmountCurrencyCode()), amount));
    }
    else
    {
      BusProvider.post(new ShowContactCustomerServiceDialogEvent(ticket.getTrackingNumber(), ticket.getStoreId()));
    }
  }
  
  @Override
  public void bindItemViewHolder(int section, int position, MyJalvatorDetailsItemViewHolder holder, ViewGroup parent, MyJalvatorDetailRowModel item)
  {
    final Ticket ticket = (Ticket)item;
    // The reward is read once at bind time and captured by the click listener, so a tap uses the
    // reward the ticket had when it was bound.
    final MemberReward reward = ticket.getMemberReward();
    holder.titleTextView.setText(ticket.getStoreName());
    holder.dividerView.setVisibility(hasNextItemInSection(section, position) ? View.GONE : View.VISIBLE);
    String date = ticket.getDate("MM/dd");
    if (TextUtils.isEmpty(date))
    {
      holder.valueTextView.setVisibility(View.GONE);
    }
    else
    {
      holder.valueTextView.setVisibility(View.VISIBLE);
      holder.valueTextView.setText(date);
    }
    // Tracking rows never show an amount; the tinted status icon stands in for it.
    holder.amountTextView.setVisibility(View.GONE);
    applyStatusTint(holder.iconImageView, ticket);
    holder.contentLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        MyJalvatorDetailsTrackingAdapter.onTrackingClick(reward, ticket, v);
      }
    });
    // The same ticket date is formatted a second time as a clock time for the status text, which
    // is hidden when that text is empty.
    String time = ticket.getDate("h:mm a");
    if (TextUtils.isEmpty(time))
    {
      holder.statusTextView.setVisibility(View.GONE);
    }
    else
    {
      holder.statusTextView.setVisibility(View.VISIBLE);
      holder.statusTextView.setText(time);
    }
  }
  
  /**
   * Tells the base header binding to hide the section amount for tracking lists.
   */
  @Override
  public boolean shouldShowSectionValue()
  {
    return false;
  }
  
  /**
   * Posted when a tapped ticket has no member reward; carries its tracking number and store id.
   */
  public static class ShowContactCustomerServiceDialogEvent
  {
    public long storeId;
    public String trackingNumber;
    
    public ShowContactCustomerServiceDialogEvent(String trackingNumber, long storeId)
    {
      this.trackingNumber = trackingNumber;
      this.storeId = storeId;
    }
    
    public long getStoreId()
    {
      return this.storeId;
    }
  }
  
  /**
   * Posted when a tapped ticket has a member reward; all three values are already formatted
   * strings.
   */
  public static class ShowTrackingInfoDialogEvent
  {
    public String amount;
    public String orderAmount;
    public String storeName;
    
    public ShowTrackingInfoDialogEvent(String storeName, String orderAmount, String amount)
    {
      this.storeName = storeName;
      this.orderAmount = orderAmount;
      this.amount = amount;
    }
    
    public String getAmount()
    {
      return this.amount;
    }
    
    public String getOrderAmount()
    {
      return this.orderAmount;
    }
    
    public String getStoreName()
    {
      return this.storeName;
    }
  }
}
