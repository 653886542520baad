/*
 * Maps layout resource ids and root view tags to the binding classes for the two stove view
 * fragment layouts. A resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a
 * small local number. The switch picks a binding by that number, but only after the root view's
 * tag matches the expected "layout/..._0" string. getLayoutId goes the other way, from tag to
 * resource id, and convertBrIdToString turns a variable id back into its name.
 */
package com.fenvozo.view;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.view.databinding.StoveViewFragmentFullBindingImpl;
import com.fenvozo.view.databinding.StoveViewFragmentPopupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the id is not one of these two layouts.
   */
  private static final int LAYOUT_STOVEVIEWFRAGMENTFULL = 1;

  private static final int LAYOUT_STOVEVIEWFRAGMENTPOPUP = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvozo.view.R.layout.stove_view_fragment_full, LAYOUT_STOVEVIEWFRAGMENTFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvozo.view.R.layout.stove_view_fragment_popup, LAYOUT_STOVEVIEWFRAGMENTPOPUP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Reported as a dependency so the base adapters' mapper is consulted alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only after the layout id is recognised, so unrelated views without tags
      // still just get null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_STOVEVIEWFRAGMENTFULL: {
          // Example: layout id stove_view_fragment_full with tag
          // "layout/stove_view_fragment_full_0" yields the full binding, while any other non-null
          // tag throws below.
          if ("layout/stove_view_fragment_full_0".equals(tag)) {
            return new StoveViewFragmentFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_view_fragment_full is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEVIEWFRAGMENTPOPUP: {
          if ("layout/stove_view_fragment_popup_0".equals(tag)) {
            return new StoveViewFragmentPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_view_fragment_popup is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/stove_view_fragment_popup_0" maps to R.layout.stove_view_fragment_popup,
    // and any unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3 give null, because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Index 0 is "_all", and 1 to 3 name the bindable variables the layouts use.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "config");
      sKeys.put(2, "isLayoutDirectionRTL");
      sKeys.put(3, "orientation");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/stove_view_fragment_full_0", com.fenvozo.view.R.layout.stove_view_fragment_full);
      sKeys.put("layout/stove_view_fragment_popup_0", com.fenvozo.view.R.layout.stove_view_fragment_popup);
    }
  }
}
