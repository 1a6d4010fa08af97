/*
 * The data binding mapper for this module. It declares the library's base adapters mapper as its
 * only dependency.
 */
package com.torrerio.nokiadialer;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        // Layout lookup table of the generated bindings; it is built but not kept.
        SparseIntArray layoutIds = new SparseIntArray(2);
        layoutIds.put(R.layout.screen_container, 1);
        layoutIds.put(R.layout.screen_sms_send, 2);
    }

    @Override
    public final List collectDependencies() {
        // A new single-element list is built on each call.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
