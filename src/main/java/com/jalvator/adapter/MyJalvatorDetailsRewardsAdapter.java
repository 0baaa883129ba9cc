package com.jalvator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.JalvatorApp;
import com.jalvator.adapter.data.MyJalvatorDetailsSection;
import com.jalvator.adapter.holder.MyJalvatorDetailsItemViewHolder;
import com.jalvator.adapter.holder.MyJalvatorDetailsSectionViewHolder;
import com.jalvator.api.TenantManager;
import com.jalvator.api.model.MemberReward;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.fragment.rebates.RebatesMemberRewardDetailDialogFragment;
import com.jalvator.util.StringHelper;

public class MyJalvatorDetailsRewardsAdapter
  extends MyJalvatorDetailsAdapter
{
  /**
   * A null type falls back to the default title and gives no rewards title.
   */
  public RewardsType rewardsType;
  
  public MyJalvatorDetailsRewardsAdapter(Context paramContext, RewardsType paramRewardsType)
  {
    super(paramContext);
    this.rewardsType = paramRewardsType;
  }
  
  public final String getRewardsTypeTitle()
  {
    if (this.rewardsType != null) {
      switch (this.rewardsType)
      {
      case PENDING:
        return StringHelper.getString2(2131952690);
      case HISTORY:
        return StringHelper.getString2(2131952689);
      default:
        break;
      }
    }
    return null;
  }
  
  /**
   * True only for the last item of the last section. A later section index also counts as last.
   */
  public final boolean isLastPendingItem(int paramInt1, int paramInt2)
  {
    return (paramInt1 >= getSections().length - 1) && (!hasNextItemInSection(paramInt1, paramInt2));
  }
  
  @Override
  public void bindSectionViewHolder(int paramInt, MyJalvatorDetailsSectionViewHolder paramMyJalvatorDetailsSectionViewHolder, ViewGroup paramViewGroup, MyJalvatorDetailsSection paramMyJalvatorDetailsSection)
  {
    super.bindSectionViewHolder(paramInt, paramMyJalvatorDetailsSectionViewHolder, paramViewGroup, paramMyJalvatorDetailsSection);
    // Only pending lists restyle the section title, after the base binding has set its text.
    if (this.rewardsType == RewardsType.PENDING) {
      paramMyJalvatorDetailsSectionViewHolder.sectionTitleTextView.setTextAppearance(2132017747);
    }
  }
  
  @Override
  public void bindItemViewHolder(int paramInt1, int paramInt2, MyJalvatorDetailsItemViewHolder paramMyJalvatorDetailsItemViewHolder, ViewGroup paramViewGroup, MyJalvatorDetailRowModel paramMyJalvatorDetailRowModel)
  {
    final MemberReward localMemberReward = (MemberReward)paramMyJalvatorDetailRowModel;
    String str = localMemberReward.getTitle();
    if (!TextUtils.isEmpty(str))
    {
      paramMyJalvatorDetailsItemViewHolder.titleTextView.setText(str);
      paramMyJalvatorDetailsItemViewHolder.titleTextView.setVisibility(0);
    }
    else
    {
      paramMyJalvatorDetailsItemViewHolder.titleTextView.setVisibility(8);
    }
    // A pending list draws the divider only once, under the final reward, and puts a footer after
    // each section. History lists place the divider after each section and never show a footer.
    if (this.rewardsType == RewardsType.PENDING)
    {
      paramMyJalvatorDetailsItemViewHolder.dividerView.setVisibility(isLastPendingItem(paramInt1, paramInt2) ? 0 : 8);
      paramMyJalvatorDetailsItemViewHolder.footerView.setVisibility(hasNextItemInSection(paramInt1, paramInt2) ? 8 : 0);
    }
    else
    {
      paramMyJalvatorDetailsItemViewHolder.dividerView.setVisibility(hasNextItemInSection(paramInt1, paramInt2) ? 8 : 0);
      paramMyJalvatorDetailsItemViewHolder.footerView.setVisibility(8);
    }
    // These settings are reset on every bind, so a row never inherits them from a previously
    // bound reward.
    paramMyJalvatorDetailsItemViewHolder.amountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    paramMyJalvatorDetailsItemViewHolder.amountTextView.setClickable(false);
    paramMyJalvatorDetailsItemViewHolder.amountTextView.setTextColor(TenantManager.getInstance().getSecondaryColor());
    paramMyJalvatorDetailsItemViewHolder.arrowImageView.setVisibility(8);
    paramMyJalvatorDetailsItemViewHolder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231326));
    // The branches are checked in order and the first match wins. For example, an ICB-pending
    // reward that also has a travel order still shows the ICB-pending text.
    if (localMemberReward.isICBPending())
    {
      paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(StringHelper.getString2(2131952805));
    }
    else if (localMemberReward.isPendingStatus())
    {
      paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(StringHelper.getString2(2131952825));
    }
    else if (localMemberReward.isICBExpired())
    {
      paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(String.valueOf(localMemberReward.getDefaultAmount()));
    }
    else if ((localMemberReward.getTravelOder() != null) && (localMemberReward.getTravelOder().getOrderStateId() != null) && (localMemberReward.getTravelOder().getOrderStateId().longValue() == 1L))
    {
      paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(StringHelper.getString2(2131953271));
      paramMyJalvatorDetailsItemViewHolder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100672));
      paramMyJalvatorDetailsItemViewHolder.amountTextView.setPadding(0, 0, 0, 0);
      paramMyJalvatorDetailsItemViewHolder.arrowImageView.setVisibility(0);
      paramMyJalvatorDetailsItemViewHolder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231327));
    }
    else if ((!TextUtils.isEmpty(localMemberReward.getICBType())) && (!TextUtils.isEmpty(localMemberReward.getICBStatus())))
    {
      if ("Approved".equals(localMemberReward.getICBStatus()))
      {
        paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(localMemberReward.getDisplayValue());
        paramMyJalvatorDetailsItemViewHolder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100657));
        paramMyJalvatorDetailsItemViewHolder.arrowImageView.setVisibility(8);
        paramMyJalvatorDetailsItemViewHolder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231326));
      }
      else if ("Pending".equals(localMemberReward.getICBStatus()))
      {
        paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(StringHelper.getString2(2131953271));
        paramMyJalvatorDetailsItemViewHolder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100672));
        paramMyJalvatorDetailsItemViewHolder.amountTextView.setPadding(0, 0, 0, 0);
        paramMyJalvatorDetailsItemViewHolder.arrowImageView.setVisibility(0);
        paramMyJalvatorDetailsItemViewHolder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231327));
      }
      else
      {
        paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(StringHelper.getString2(2131952474));
        paramMyJalvatorDetailsItemViewHolder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100672));
        paramMyJalvatorDetailsItemViewHolder.amountTextView.setPadding(0, 0, 0, 0);
        paramMyJalvatorDetailsItemViewHolder.arrowImageView.setVisibility(0);
      }
    }
    else
    {
      paramMyJalvatorDetailsItemViewHolder.amountTextView.setText(localMemberReward.getDisplayValue());
      paramMyJalvatorDetailsItemViewHolder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100657));
      paramMyJalvatorDetailsItemViewHolder.arrowImageView.setVisibility(8);
      paramMyJalvatorDetailsItemViewHolder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231326));
    }
    String date = localMemberReward.getDate();
    if (TextUtils.isEmpty(date))
    {
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setVisibility(8);
    }
    else
    {
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setVisibility(0);
      paramMyJalvatorDetailsItemViewHolder.valueTextView.setText(date);
    }
    // The description follows the same travel-order-then-ICB precedence as the amount above.
    String description;
    if ((localMemberReward.getTravelOder() != null) && (localMemberReward.getTravelOder().getOrderStateId() != null) && (localMemberReward.getTravelOder().getOrderStateId().longValue() == 1L))
    {
      description = localMemberReward.getConsumptionBasedMerchantsDescription();
    }
    else if ((!TextUtils.isEmpty(localMemberReward.getICBType())) && (!TextUtils.isEmpty(localMemberReward.getICBStatus())))
    {
      if ("Approved".equals(localMemberReward.getICBStatus())) {
        description = localMemberReward.getDescription();
      } else {
        description = localMemberReward.getICBDescription();
      }
    }
    else
    {
      description = localMemberReward.getDescription();
    }
    // With no description, the date view is hidden.
    if (TextUtils.isEmpty(description))
    {
      paramMyJalvatorDetailsItemViewHolder.dateTextView.setVisibility(8);
    }
    else
    {
      paramMyJalvatorDetailsItemViewHolder.dateTextView.setVisibility(0);
      if (localMemberReward.isSignUpBonus())
      {
        paramMyJalvatorDetailsItemViewHolder.dateTextView.setText(description);
        // For sign-up bonuses this overrides the divider visibility set earlier in this method.
        paramMyJalvatorDetailsItemViewHolder.dividerView.setVisibility(8);
      }
      else
      {
        paramMyJalvatorDetailsItemViewHolder.dateTextView.setText(description);
      }
    }
    View contentLayout = paramMyJalvatorDetailsItemViewHolder.contentLayout;
    contentLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // The dialog titles are read at click time, from the adapter's current rewards type.
        RebatesMemberRewardDetailDialogFragment.launch(localMemberReward, MyJalvatorDetailsRewardsAdapter.this.getTitleRes(), StringHelper.getString2(2131952522), MyJalvatorDetailsRewardsAdapter.this.getRewardsTypeTitle());
      }
    });
    // Only rewards with a positive store id accept clicks. A zero or negative id disables the row.
    contentLayout.setEnabled(localMemberReward.getStoreId() > 0L);
  }
  
  @Override
  public int getTitleRes()
  {
    // Unlisted or null types fall back to the base title.
    if (this.rewardsType != null) {
      switch (this.rewardsType)
      {
      case PENDING:
        return 2131953739;
      case HISTORY:
        return 2131953737;
      default:
        break;
      }
    }
    return super.getTitleRes();
  }
  
  public static enum RewardsType
  {
    HISTORY,  PENDING;
    
    /**
     * Returns a new array on each call, in declaration order, so callers may modify it freely.
     */
    public static RewardsType[] getAll()
    {
      return new RewardsType[] { HISTORY, PENDING };
    }
  }
}
