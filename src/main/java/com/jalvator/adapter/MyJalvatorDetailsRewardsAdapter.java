/*
 * Binds member reward rows for either the pending or the history list, chosen by the RewardsType
 * given at construction. That type picks the header title style, the divider and footer layout,
 * the screen title resource and the title passed to the detail dialog. Each row's amount text,
 * color, arrow and background come from the first matching reward state. A separate chain picks
 * the description text. A tap opens RebatesMemberRewardDetailDialogFragment for that reward.
 */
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
   * May be null; then getRewardsTypeTitle returns null and getTitleRes falls back to the base
   * resource.
   */
  public RewardsType rewardsType;
  
  public MyJalvatorDetailsRewardsAdapter(Context context, RewardsType rewardsType)
  {
    super(context);
    this.rewardsType = rewardsType;
  }
  
  /**
   * Maps PENDING and HISTORY to their own string resources, and a null type to null.
   */
  public final String getRewardsTypeTitle()
  {
    if (this.rewardsType != null) {
      switch (this.rewardsType)
      {
      case PENDING:
        return StringHelper.getString(2131952690);
      case HISTORY:
        return StringHelper.getString(2131952689);
      default:
        break;
      }
    }
    return null;
  }
  
  /**
   * True only for the last row of the last section. With 3 sections, the final row of section 2
   * gives true, while the final row of section 1 gives false.
   */
  public final boolean isLastPendingItem(int section, int position)
  {
    return (section >= getSections().length - 1) && (!hasNextItemInSection(section, position));
  }
  
  @Override
  public void bindSectionViewHolder(int section, MyJalvatorDetailsSectionViewHolder holder, ViewGroup parent, MyJalvatorDetailsSection sectionData)
  {
    super.bindSectionViewHolder(section, holder, parent, sectionData);
    // Pending lists restyle the header title after the base binding has set its text.
    if (this.rewardsType == RewardsType.PENDING) {
      holder.sectionTitleTextView.setTextAppearance(2132017747);
    }
  }
  
  @Override
  public void bindItemViewHolder(int section, int position, MyJalvatorDetailsItemViewHolder holder, ViewGroup parent, MyJalvatorDetailRowModel item)
  {
    final MemberReward reward = (MemberReward)item;
    String title = reward.getTitle();
    if (!TextUtils.isEmpty(title))
    {
      holder.titleTextView.setText(title);
      holder.titleTextView.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.titleTextView.setVisibility(View.GONE);
    }
    // In the pending list the divider appears once, under the adapter's very last row, and the
    // footer closes each section. The history list instead puts the divider under each section's
    // last row and hides the footer.
    if (this.rewardsType == RewardsType.PENDING)
    {
      holder.dividerView.setVisibility(isLastPendingItem(section, position) ? View.VISIBLE : View.GONE);
      holder.footerView.setVisibility(hasNextItemInSection(section, position) ? View.GONE : View.VISIBLE);
    }
    else
    {
      holder.dividerView.setVisibility(hasNextItemInSection(section, position) ? View.GONE : View.VISIBLE);
      holder.footerView.setVisibility(View.GONE);
    }
    // These settings are reset on every bind, so a row never inherits them from a previously
    // bound reward.
    holder.amountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    holder.amountTextView.setClickable(false);
    holder.amountTextView.setTextColor(TenantManager.getInstance().getSecondaryColor());
    holder.arrowImageView.setVisibility(View.GONE);
    holder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231326));
    // The checks run in order and the first match wins. A reward that is both ICB pending and in
    // pending status therefore shows the ICB-pending text.
    if (reward.isICBPending())
    {
      holder.amountTextView.setText(StringHelper.getString(2131952805));
    }
    else if (reward.isPendingStatus())
    {
      holder.amountTextView.setText(StringHelper.getString(2131952825));
    }
    else if (reward.isICBExpired())
    {
      holder.amountTextView.setText(String.valueOf(reward.getDefaultAmount()));
    }
    else if ((reward.getTravelOder() != null) && (reward.getTravelOder().getOrderStateId() != null) && (reward.getTravelOder().getOrderStateId().longValue() == 1L))
    {
      // A travel order whose state id is exactly 1 gets the same look as an ICB Pending reward: a
      // fixed string in another color, zero padding, the arrow and the alternate background.
      holder.amountTextView.setText(StringHelper.getString(2131953271));
      holder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100672));
      holder.amountTextView.setPadding(0, 0, 0, 0);
      holder.arrowImageView.setVisibility(View.VISIBLE);
      holder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231327));
    }
    else if ((!TextUtils.isEmpty(reward.getICBType())) && (!TextUtils.isEmpty(reward.getICBStatus())))
    {
      // Reached only when both ICB type and status are non-empty. The status is compared
      // case-sensitively with Approved and then Pending.
      if ("Approved".equals(reward.getICBStatus()))
      {
        holder.amountTextView.setText(reward.getDisplayValue());
        holder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100657));
        holder.arrowImageView.setVisibility(View.GONE);
        holder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231326));
      }
      else if ("Pending".equals(reward.getICBStatus()))
      {
        holder.amountTextView.setText(StringHelper.getString(2131953271));
        holder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100672));
        holder.amountTextView.setPadding(0, 0, 0, 0);
        holder.arrowImageView.setVisibility(View.VISIBLE);
        holder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231327));
      }
      else
      {
        // Any other ICB status shows a fixed string with the arrow, but keeps the default
        // background set before the chain.
        holder.amountTextView.setText(StringHelper.getString(2131952474));
        holder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100672));
        holder.amountTextView.setPadding(0, 0, 0, 0);
        holder.arrowImageView.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      // Plain rewards show their display value, with the arrow hidden and the default background.
      holder.amountTextView.setText(reward.getDisplayValue());
      holder.amountTextView.setTextColor(JalvatorApp.getInstance().getResources().getColor(2131100657));
      holder.arrowImageView.setVisibility(View.GONE);
      holder.contentLayout.setBackground(JalvatorApp.getInstance().getResources().getDrawable(2131231326));
    }
    // The reward's date, when present, goes into valueTextView; the description chosen below goes
    // into dateTextView.
    String date = reward.getDate();
    if (TextUtils.isEmpty(date))
    {
      holder.valueTextView.setVisibility(View.GONE);
    }
    else
    {
      holder.valueTextView.setVisibility(View.VISIBLE);
      holder.valueTextView.setText(date);
    }
    // The description follows the same travel-order and ICB tests as the amount but skips the
    // pending and expired checks. An ICB-pending reward can therefore still take its description
    // from these branches.
    String description;
    if ((reward.getTravelOder() != null) && (reward.getTravelOder().getOrderStateId() != null) && (reward.getTravelOder().getOrderStateId().longValue() == 1L))
    {
      description = reward.getConsumptionBasedMerchantsDescription();
    }
    else if ((!TextUtils.isEmpty(reward.getICBType())) && (!TextUtils.isEmpty(reward.getICBStatus())))
    {
      if ("Approved".equals(reward.getICBStatus())) {
        description = reward.getDescription();
      } else {
        description = reward.getICBDescription();
      }
    }
    else
    {
      description = reward.getDescription();
    }
    if (TextUtils.isEmpty(description))
    {
      holder.dateTextView.setVisibility(View.GONE);
    }
    else
    {
      holder.dateTextView.setVisibility(View.VISIBLE);
      // A sign-up bonus hides the divider even if the pending or history rule above showed it; the
      // text is the same either way.
      if (reward.isSignUpBonus())
      {
        holder.dateTextView.setText(description);
        holder.dividerView.setVisibility(View.GONE);
      }
      else
      {
        holder.dateTextView.setText(description);
      }
    }
    View contentLayout = holder.contentLayout;
    contentLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        RebatesMemberRewardDetailDialogFragment.launch(reward, MyJalvatorDetailsRewardsAdapter.this.getTitleRes(), StringHelper.getString(2131952522), MyJalvatorDetailsRewardsAdapter.this.getRewardsTypeTitle());
      }
    });
    // Rows whose reward has no positive store id are disabled, so the listener set above does not
    // fire for them.
    contentLayout.setEnabled(reward.getStoreId() > 0L);
  }
  
  /**
   * Pending and history lists each get their own title resource; a null type uses the base
   * resource.
   */
  @Override
  public int getTitleRes()
  {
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
     * Returns a new array on each call, listing HISTORY before PENDING.
     */
    public static RewardsType[] getAll()
    {
      return new RewardsType[] { HISTORY, PENDING };
    }
  }
}
