/*
 * Its package-private constructor adds the app's mapper, and MergedDataBinderMapper then consults
 * every added mapper, including those that mapper brings, for each layout.
 */
package androidx.databinding;

/**
 * What the data-binding compiler generates as the app's root mapper (DataBindingUtil loads it by
 * this name): the app's own mapper, which brings its dependencies' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.telvotro.mobile.DataBinderMapperImpl());
  }
}
