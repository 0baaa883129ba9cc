/*
 * Debug screen state for choosing a stored status type. The UI binds the enabled flag, sets the
 * selected status, then calls save, which writes the preferences and signals completion.
 */
package com.jalvator.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.jalvator.rx.StickyAction;
import com.jalvator.util.SharedPreferencesHelper;

public final class DebugRakutenStatusViewModel
{
  public final ObservableBoolean rakutenEnabled = new ObservableBoolean();
  public final StickyAction<Boolean> saveAction = new StickyAction<>();
  public int selectedStatus;
  
  public final ObservableBoolean getRakutenEnabled()
  {
    return rakutenEnabled;
  }
  
  public final StickyAction<Boolean> getSaveAction()
  {
    return saveAction;
  }
  
  public final void setSelectedStatus(int status)
  {
    selectedStatus = status;
  }
  
  public final void save()
  {
    if (rakutenEnabled.get()) {
      SharedPreferencesHelper.clearRakutenTransitionState();
    }
    SharedPreferencesHelper.setRakutenStatusType(selectedStatus);
    // The sticky action is set last, so observers hear of the save only after both preference
    // writes.
    saveAction.setValue(Boolean.valueOf(true));
  }
}
