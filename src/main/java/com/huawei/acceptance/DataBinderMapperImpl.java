/*
 * Answers Android data binding lookups for an app that registers no layouts of its own. Both
 * layout tables are empty, so getDataBinder returns null and getLayoutId returns 0 for every
 * input. collectDependencies names the library's base adapters mapper as this mapper's one
 * dependency. Only binding id 0 has a name.
 */
package com.huawei.acceptance;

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
    /**
     * Left empty, so get(i) yields SparseIntArray's default of 0 for every id, and the tag checks
     * and the exceptions below are never reached.
     */
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        if (tagRequiredLayouts.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        if (viewArr == null || viewArr.length == 0 || tagRequiredLayouts.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    private static class LayoutIds {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    private static class BrNames {
        static final SparseArray<String> idToName = new SparseArray<>(1);

        static {
            idToName.put(0, "_all");
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids other than 0 are absent, so SparseArray.get returns null for them.
        return BrNames.idToName.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer num;
        // Null tags are turned away before the lookup, and since the map is empty every other tag
        // also falls through to 0.
        if (tag == null || (num = LayoutIds.layoutIds.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
