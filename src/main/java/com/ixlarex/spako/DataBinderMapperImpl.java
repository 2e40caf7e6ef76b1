/*
 * Maps layout resources to their generated data-binding classes and translates between binding ids
 * and names. A layout id is first turned into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected "layout/<name>_0"
 * string before the matching binding class is built. The reverse table InnerLayoutIdLookup turns
 * such a tag back into a layout id, and InnerBrLookup turns a BR id into its property name. All
 * tables are static and filled once, when their class is first loaded.
 */
package com.ixlarex.spako;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ixlarex.spako.databinding.ActivityLoginBindBindingImpl;
import com.ixlarex.spako.databinding.ActivityLoginBindingImpl;
import com.ixlarex.spako.databinding.ActivityMarkerCleanBindingImpl;
import com.ixlarex.spako.databinding.ActivityMarkerFullInfoBindBindingImpl;
import com.ixlarex.spako.databinding.ActivityMarkerFullInfoBindingImpl;
import com.ixlarex.spako.databinding.DocMarkerCheckItemBindBindingImpl;
import com.ixlarex.spako.databinding.DocMarkerCheckItemBindingImpl;
import com.ixlarex.spako.databinding.FragmentCheckBindingImpl;
import com.ixlarex.spako.databinding.FragmentPlaceBindingImpl;
import com.ixlarex.spako.databinding.FragmentRegisterBindingImpl;
import com.ixlarex.spako.databinding.MarkerItemPlaceBindBindingImpl;
import com.ixlarex.spako.databinding.MarkerItemRegBindBindingImpl;
import com.ixlarex.spako.databinding.TopPanelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run densely from 1 to 13. 0 is never used because SparseIntArray.get returns 0 for
   * a missing key, and getDataBinder treats 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYLOGINBIND = 2;

  private static final int LAYOUT_ACTIVITYMARKERCLEAN = 3;

  private static final int LAYOUT_ACTIVITYMARKERFULLINFO = 4;

  private static final int LAYOUT_ACTIVITYMARKERFULLINFOBIND = 5;

  private static final int LAYOUT_DOCMARKERCHECKITEM = 6;

  private static final int LAYOUT_DOCMARKERCHECKITEMBIND = 7;

  private static final int LAYOUT_FRAGMENTCHECK = 8;

  private static final int LAYOUT_FRAGMENTPLACE = 9;

  private static final int LAYOUT_FRAGMENTREGISTER = 10;

  private static final int LAYOUT_MARKERITEMPLACEBIND = 11;

  private static final int LAYOUT_MARKERITEMREGBIND = 12;

  private static final int LAYOUT_TOPPANEL = 13;

  /**
   * Initial capacity matches the 13 layouts. Adding a layout means adding its code, an entry here,
   * a case in getDataBinder and a tag entry in InnerLayoutIdLookup; if any is missing, that layout
   * is left without a binding.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.activity_login_bind, LAYOUT_ACTIVITYLOGINBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.activity_marker_clean, LAYOUT_ACTIVITYMARKERCLEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.activity_marker_full_info, LAYOUT_ACTIVITYMARKERFULLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.activity_marker_full_info_bind, LAYOUT_ACTIVITYMARKERFULLINFOBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.doc_marker_check_item, LAYOUT_DOCMARKERCHECKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.doc_marker_check_item_bind, LAYOUT_DOCMARKERCHECKITEMBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.fragment_check, LAYOUT_FRAGMENTCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.fragment_place, LAYOUT_FRAGMENTPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.marker_item_place_bind, LAYOUT_MARKERITEMPLACEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.marker_item_reg_bind, LAYOUT_MARKERITEMREGBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlarex.spako.R.layout.top_panel, LAYOUT_TOPPANEL);
  }

  /**
   * Returns the binding for a single-root layout. For example, a view inflated from activity_login
   * gets local code 1, its tag must equal "layout/activity_login_0", and an
   * ActivityLoginBindingImpl is built on it; any other tag for that layout throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts outside the table skip straight to the null return below.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. The _0 suffix is part of the tag, so a tag
      // without it, or one meant for another layout, reaches the throw in that case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINBIND: {
          if ("layout/activity_login_bind_0".equals(tag)) {
            return new ActivityLoginBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMARKERCLEAN: {
          if ("layout/activity_marker_clean_0".equals(tag)) {
            return new ActivityMarkerCleanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_marker_clean is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMARKERFULLINFO: {
          if ("layout/activity_marker_full_info_0".equals(tag)) {
            return new ActivityMarkerFullInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_marker_full_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMARKERFULLINFOBIND: {
          if ("layout/activity_marker_full_info_bind_0".equals(tag)) {
            return new ActivityMarkerFullInfoBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_marker_full_info_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCMARKERCHECKITEM: {
          if ("layout/doc_marker_check_item_0".equals(tag)) {
            return new DocMarkerCheckItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doc_marker_check_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCMARKERCHECKITEMBIND: {
          if ("layout/doc_marker_check_item_bind_0".equals(tag)) {
            return new DocMarkerCheckItemBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doc_marker_check_item_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECK: {
          if ("layout/fragment_check_0".equals(tag)) {
            return new FragmentCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_check is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLACE: {
          if ("layout/fragment_place_0".equals(tag)) {
            return new FragmentPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_place is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_MARKERITEMPLACEBIND: {
          if ("layout/marker_item_place_bind_0".equals(tag)) {
            return new MarkerItemPlaceBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for marker_item_place_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_MARKERITEMREGBIND: {
          if ("layout/marker_item_reg_bind_0".equals(tag)) {
            return new MarkerItemRegBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for marker_item_reg_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPPANEL: {
          if ("layout/top_panel_0".equals(tag)) {
            return new TopPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for top_panel is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is unknown to this mapper and no binding is created.
    return null;
  }

  /**
   * Variant for layouts with several root views. The tag is read from the first view only. Because
   * the switch has no cases, every call that gets past the tag check still returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag such as "layout/top_panel_0" into R.layout.top_panel. A
   * null tag, or a tag not in the table, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup. For example, 6 gives "login", and an id with no entry gives
   * null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list whose only entry is the mapper from the data-binding
   * base-adapters library, which is this mapper's only declared dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so Java class initialisation fills the table only on the first call to
   * convertBrIdToString. Its entries must equal the constants in BR: 22 ids from 0 to 21. 23 is
   * only the initial capacity.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "nowDt");
      sKeys.put(3, "latitude");
      sKeys.put(4, "isBlocked");
      sKeys.put(5, "mvView");
      sKeys.put(6, "login");
      sKeys.put(7, "initDT");
      sKeys.put(8, "isLoading");
      sKeys.put(9, "vmLogin");
      sKeys.put(10, "vmMarker");
      sKeys.put(11, "password");
      sKeys.put(12, "isStartWrite");
      sKeys.put(13, "isReadOnly");
      sKeys.put(14, "vm");
      sKeys.put(15, "name");
      sKeys.put(16, "startDt");
      sKeys.put(17, "taskTitle");
      sKeys.put(18, "finishDt");
      sKeys.put(19, "sn");
      sKeys.put(20, "vmHandler");
      sKeys.put(21, "longitude");
    }
  }

  /**
   * Filled on the first call to getLayoutId. Each key is the same tag string that the switch in
   * getDataBinder accepts, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_login_0", com.ixlarex.spako.R.layout.activity_login);
      sKeys.put("layout/activity_login_bind_0", com.ixlarex.spako.R.layout.activity_login_bind);
      sKeys.put("layout/activity_marker_clean_0", com.ixlarex.spako.R.layout.activity_marker_clean);
      sKeys.put("layout/activity_marker_full_info_0", com.ixlarex.spako.R.layout.activity_marker_full_info);
      sKeys.put("layout/activity_marker_full_info_bind_0", com.ixlarex.spako.R.layout.activity_marker_full_info_bind);
      sKeys.put("layout/doc_marker_check_item_0", com.ixlarex.spako.R.layout.doc_marker_check_item);
      sKeys.put("layout/doc_marker_check_item_bind_0", com.ixlarex.spako.R.layout.doc_marker_check_item_bind);
      sKeys.put("layout/fragment_check_0", com.ixlarex.spako.R.layout.fragment_check);
      sKeys.put("layout/fragment_place_0", com.ixlarex.spako.R.layout.fragment_place);
      sKeys.put("layout/fragment_register_0", com.ixlarex.spako.R.layout.fragment_register);
      sKeys.put("layout/marker_item_place_bind_0", com.ixlarex.spako.R.layout.marker_item_place_bind);
      sKeys.put("layout/marker_item_reg_bind_0", com.ixlarex.spako.R.layout.marker_item_reg_bind);
      sKeys.put("layout/top_panel_0", com.ixlarex.spako.R.layout.top_panel);
    }
  }
}
