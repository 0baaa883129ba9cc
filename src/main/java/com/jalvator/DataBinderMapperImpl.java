/*
 * Turns an inflated layout into its generated binding class. A layout resource id is first reduced
 * to a local code through layoutIdCodes. getDataBinder then checks the root view's tag against the
 * expected "layout/<name>_0" string before it builds the binding. getLayoutId works the other way,
 * from tag to resource id, and convertBrIdToString turns variable ids into names.
 * collectDependencies adds the mappers of two other modules so that their layouts and ids resolve
 * as well.
 */
package com.jalvator;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvator.databinding.AlertDialogTwoButtonsBindingImpl;
import com.jalvator.databinding.FragmentBaseComposableBindingImpl;
import com.jalvator.databinding.FragmentDebugRakutenStatusBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ALERTDIALOGTWOBUTTONS = 1;

  private static final int LAYOUT_FRAGMENTBASECOMPOSABLE = 2;

  private static final int LAYOUT_FRAGMENTDEBUGRAKUTENSTATUS = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local codes start at 1 and 0 means the
   * layout is not one of these three.
   */
  public static final SparseIntArray layoutIdCodes = new SparseIntArray(3);

  static {
    layoutIdCodes.put(R.layout.alert_dialog_two_buttons, LAYOUT_ALERTDIALOGTWOBUTTONS);
    layoutIdCodes.put(R.layout.fragment_base_composable, LAYOUT_FRAGMENTBASECOMPOSABLE);
    layoutIdCodes.put(R.layout.fragment_debug_rakuten_status, LAYOUT_FRAGMENTDEBUGRAKUTENSTATUS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_base_composable gives 2 and reaches the second case, while any
    // other layout gives 0 and falls through to return null.
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        // A root with no tag can't be matched to a layout variant, so it throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ALERTDIALOGTWOBUTTONS: {
          if("layout/alert_dialog_two_buttons_0".equals(tag)) {
            return new AlertDialogTwoButtonsBindingImpl(component, view);
          }
          // A known layout whose tag differs from the expected string throws too; null is returned
          // only for layouts this mapper doesn't own.
          throw new IllegalArgumentException("The tag for alert_dialog_two_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASECOMPOSABLE: {
          if("layout/fragment_base_composable_0".equals(tag)) {
            return new FragmentBaseComposableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_composable is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUGRAKUTENSTATUS: {
          if("layout/fragment_debug_rakuten_status_0".equals(tag)) {
            return new FragmentDebugRakutenStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_rakuten_status is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the method returns null for every layout id,
      // known or not.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, the unknown one through the null Integer from the
    // map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id outside 0–5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.data.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cancelListener");
      sKeys.put(2, "dialogView");
      sKeys.put(3, "primaryButtonListener");
      sKeys.put(4, "secondaryButtonListener");
      sKeys.put(5, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Its keys are the same tag strings that getDataBinder compares against, each mapped to the
     * full resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/alert_dialog_two_buttons_0", R.layout.alert_dialog_two_buttons);
      sKeys.put("layout/fragment_base_composable_0", R.layout.fragment_base_composable);
      sKeys.put("layout/fragment_debug_rakuten_status_0", R.layout.fragment_debug_rakuten_status);
    }
  }
}
