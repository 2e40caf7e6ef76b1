/*
 * The root mapper the data-binding runtime (DataBindingUtil) loads by this name; it merges the
 * app's own mapper, which in turn brings in the base adapters' mapper.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixlarex.spako.DataBinderMapperImpl());
  }
}
