/*
 * Maps layout ids and root tags to the generated data-binding classes for this module's four
 * layouts. getDataBinder translates the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * constant from 1 to 4, then checks the root view's tag against the expected "layout/<name>_0"
 * before creating the binding. getLayoutId does the reverse, from tag to resource id. Unknown
 * layouts give null or 0, which leaves them to the mappers in collectDependencies.
 */
package com.zenbenex.qqyybfq;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenex.qqyybfq.databinding.ActivityCollectionBindingImpl;
import com.zenbenex.qqyybfq.databinding.ActivityMusicNewsListBindingImpl;
import com.zenbenex.qqyybfq.databinding.FragmentToolBindingImpl;
import com.zenbenex.qqyybfq.databinding.FragmentWifiTransferBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's mapper for its four data-binding layouts; common's layouts come from its own
 * mapper, reached through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, which
   * getDataBinder treats as a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITYCOLLECTION = 1;

  private static final int LAYOUT_ACTIVITYMUSICNEWSLIST = 2;

  private static final int LAYOUT_FRAGMENTTOOL = 3;

  private static final int LAYOUT_FRAGMENTWIFITRANSFER = 4;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity matches the four
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection, LAYOUT_ACTIVITYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_news_list, LAYOUT_ACTIVITYMUSICNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool, LAYOUT_FRAGMENTTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi_transfer, LAYOUT_FRAGMENTWIFITRANSFER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.fragment_tool maps to 3, while a layout id from another module maps to 0
    // and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error, not a miss, because matching
      // depends on that tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOLLECTION: {
          // The "_0" tag identifies this layout's root. Any other tag means the view came from a
          // different layout or variant, and it is rejected with the received tag in the message.
          if ("layout/activity_collection_0".equals(tag)) {
            return new ActivityCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICNEWSLIST: {
          if ("layout/activity_music_news_list_0".equals(tag)) {
            return new ActivityMusicNewsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_news_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOL: {
          if ("layout/fragment_tool_0".equals(tag)) {
            return new FragmentToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFITRANSFER: {
          if ("layout/fragment_wifi_transfer_0".equals(tag)) {
            return new FragmentWifiTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_transfer is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Always returns null for multi-root views, leaving them to other mappers.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, "_all", is registered; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fentetix.common.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that getDataBinder
   * accepts; the two tables must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_collection_0", R.layout.activity_collection);
      sKeys.put("layout/activity_music_news_list_0", R.layout.activity_music_news_list);
      sKeys.put("layout/fragment_tool_0", R.layout.fragment_tool);
      sKeys.put("layout/fragment_wifi_transfer_0", R.layout.fragment_wifi_transfer);
    }
  }
}
