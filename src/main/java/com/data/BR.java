/*
 * Integer ids for data-binding variables 0–5, matching InnerBrLookup's names.
 */
package com.data;

public class BR {
  public static final int _all = 0;

  public static final int cancelListener = 1;

  public static final int dialogView = 2;

  public static final int primaryButtonListener = 3;

  public static final int secondaryButtonListener = 4;

  public static final int viewModel = 5;
}
