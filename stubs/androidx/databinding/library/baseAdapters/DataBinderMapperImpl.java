// A small stand-in for the unserved library androidx.databinding (its base adapters mapper): only
// the no-argument constructor this app calls.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
