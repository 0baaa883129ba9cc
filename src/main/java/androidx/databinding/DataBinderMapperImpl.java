package androidx.databinding;

/**
 * The app module's binding mapper that the DataBinding compiler generates: DataBindingUtil loads it by
 * this name, and it hands on to the app's mapper (which adds the mappers of its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalvator.DataBinderMapperImpl());
  }
}
