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
  public MyJalvatorDetailsTrackingAdapter(Context paramContext)
  {
    super(paramContext);
  }
  
  /**
   * A null view is ignored, but the ticket must not be null. Approved tickets get the primary
   * colour, pending or expired ones get a fixed colour, and any other state hides the icon.
   */
  public final void applyStatusTint(View paramView, Ticket paramTicket)
  {
    if (paramView != null)
    {
      if (paramTicket.isApproved())
      {
        ViewUtils.setViewVisibility(paramView, 0);
        DrawableHelper.Companion.tintView(paramView, TenantManager.getInstance().getPrimaryColor());
      }
      else if ((!paramTicket.isPending()) && (!paramTicket.isExpired()))
      {
        ViewUtils.setViewVisibility(paramView, 8);
      }
      else
      {
        ViewUtils.setViewVisibility(paramView, 0);
        DrawableHelper.Companion.tintView(paramView, ContextCompat.getColor(JalvatorApp.getInstance(), 2131099857));
      }
    }
  }
  
  /**
   * With a member reward this posts the tracking info dialog event, showing the reward amount as a
   * negative value. Without one, it posts the customer service event with the ticket's tracking
   * number and store id.
   */
  public static void onTrackingClick(MemberReward paramMemberReward, Ticket paramTicket, View paramView)
  {
    if (paramMemberReward != null)
    {
      String amount = StringHelper.toNegativeFormat(StringHelper.formatCurrency(paramMemberReward.getAmount(), paramMemberReward.getAmountCurrencyCode()));
      BusProvider.post(new ShowTrackingInfoDialogEvent(paramTicket.getStoreName(), RebatesStringHelper.formatCurrency(paramMemberReward.getOrderAmount(), paramMemberReward.getAmountCurrencyCode()), amount));
    }
    else
    {
      BusProvider.post(new ShowContactCustomerServiceDialogEvent(paramTicket.getTrackingNumber(), paramTicket.getStoreId()));
    }
  }
  
  @Override
  public void bindItemViewHolder(int paramInt1, int paramInt2, MyJalvatorDetailsItemViewHolder paramMyJalvatorDetailsItemViewHolder, ViewGroup paramViewGroup, MyJalvatorDetailRowModel paramMyJalvatorDetailRowModel)
  {
    final Ticket localTicket = (Ticket)paramMyJalvatorDetailRowModel;
    // The reward is captured at bind time, so a click uses the reward the row was bound with.
    final MemberReward localMemberReward = localTicket.getMemberReward();
    paramMyJalvatorDetailsItemViewHolder.titleTextView.setText(localTicket.getStoreName());
    paramMyJalvatorDetailsItemViewHolder.dividerView.setVisibility(hasNextItemInSection(paramInt1, paramInt2) ? 8 : 0);
    String str = localTicket.getDate("MM/dd");
    if (TextUtils.isEmpty(str))
    {
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setVisibility(8);
    }
    else
    {
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setVisibility(0);
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setText(str);
    }
    // Tracking rows never show an amount. Reward amounts appear only through the click dialog.
    paramMyJalvatorDetailsItemViewHolder.amountTextView.setVisibility(8);
    applyStatusTint(paramMyJalvatorDetailsItemViewHolder.iconImageView, localTicket);
    paramMyJalvatorDetailsItemViewHolder.contentLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        MyJalvatorDetailsTrackingAdapter.onTrackingClick(localMemberReward, localTicket, paramAnonymousView);
      }
    });
    // The time of day, formatted as "h:mm a", goes into the status view, and the view is hidden
    // when the formatted time is empty.
    String time = localTicket.getDate("h:mm a");
    if (TextUtils.isEmpty(time))
    {
      paramMyJalvatorDetailsItemViewHolder.statusTextView.setVisibility(8);
    }
    else
    {
      paramMyJalvatorDetailsItemViewHolder.statusTextView.setVisibility(0);
      paramMyJalvatorDetailsItemViewHolder.statusTextView.setText(time);
    }
  }
  
  /**
   * Tracking sections show only their names, with no currency total.
   */
  @Override
  public boolean shouldShowSectionValue()
  {
    return false;
  }
  
  public static class ShowContactCustomerServiceDialogEvent
  {
    public long storeId;
    public String trackingNumber;
    
    public ShowContactCustomerServiceDialogEvent(String paramString, long paramLong)
    {
      this.trackingNumber = paramString;
      this.storeId = paramLong;
    }
    
    public long getStoreId()
    {
      return this.storeId;
    }
  }
  
  public static class ShowTrackingInfoDialogEvent
  {
    public String amount;
    public String orderAmount;
    public String storeName;
    
    public ShowTrackingInfoDialogEvent(String paramString1, String paramString2, String paramString3)
    {
      this.storeName = paramString1;
      this.orderAmount = paramString2;
      this.amount = paramString3;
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
