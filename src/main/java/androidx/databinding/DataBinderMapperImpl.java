package androidx.databinding;

/** What the data-binding compiler generates for the app: DataBindingUtil's mapper, the app's mapper and its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenbenex.qqyybfq.DataBinderMapperImpl());
  }
}
