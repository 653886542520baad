package com.fenvozo.view;

/**
 * The bindable variable ids of the view layouts, as the binding compiler would number them.
 */
public class BR {
  /**
   * Id 0 stands for all variables; the named ones count up from 1.
   */
  public static final int _all = 0;

  public static final int config = 1;

  public static final int isLayoutDirectionRTL = 2;

  public static final int orientation = 3;
}
