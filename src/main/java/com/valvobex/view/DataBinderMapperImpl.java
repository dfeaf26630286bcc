/*
 * Data-binding mapper for the com.valvobex.view package that binds no layouts of its own. Its
 * layout lookup and tag table are both empty, so each getDataBinder returns null after a possible
 * tag check, and getLayoutId returns 0 for every tag. It still lists the base adapters mapper as a
 * dependency and resolves binding id 0 to "_all", so other modules can include it in their own
 * dependency lists.
 */
package com.valvobex.view;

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
     * Holds no entries, so get returns its default of 0 for every layout id and the
     * localizedLayoutId > 0 branches below are never taken.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
        int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
        int layoutId) {
        // Null or empty arrays return null here, before views[0] would be read.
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
        // A null tag returns 0, and with the tag map empty any other tag also ends at 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = ViewLayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than 0, the only key stored.
        String tmpVal = ViewBrIds.idToBrName.get(localId);
        return tmpVal;
    }
    public static class ViewLayoutTags {

        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(0);
    }
    public static class ViewBrIds {

        public static final SparseArray<String> idToBrName = new SparseArray<String>(1);
        static {
            idToBrName.put(0, "_all");
        }
    }
}
