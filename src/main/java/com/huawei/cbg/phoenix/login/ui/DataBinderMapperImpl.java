/*
 * Maps layout resources and binding variable ids to generated binding classes for the Android data
 * binding runtime, for the single layout activity_phx_login_ui_sf. INTERNAL_LAYOUT_ID_LOOKUP turns
 * a resource id into a local constant, and getDataBinder builds the binding only after the root
 * view's tag matches the expected layout tag. getLayoutId does the reverse lookup from tag string
 * to resource id through InnerLayoutIdLookup. collectDependencies hands the runtime the base
 * adapters mapper so that it is consulted too.
 */
package com.huawei.cbg.phoenix.login.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPHXLOGINUISF = 1;

  /**
   * SparseIntArray.get returns 0 for an absent key, so a lookup result of 0 means this mapper does
   * not handle the layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phx_login_ui_sf, LAYOUT_ACTIVITYPHXLOGINUISF);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts fall through to null, which lets the runtime try the mappers returned by
    // collectDependencies.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPHXLOGINUISF: {
          // The tag must name the "_0" variant exactly, and any other non-null tag throws rather
          // than returning null.
          if ("layout/activity_phx_login_ui_sf_0".equals(tag)) {
            return new ActivityPhxLoginUiSfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phx_login_ui_sf is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no multi-root layout is registered here, so a
      // known layout with a tag still ends in null.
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags give 0, the same "not found" value the SparseIntArray lookup uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  static final class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  static final class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_phx_login_ui_sf_0", R.layout.activity_phx_login_ui_sf);
    }
  }
}
