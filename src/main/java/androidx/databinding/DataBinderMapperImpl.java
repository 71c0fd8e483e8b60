package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's mapper, which brings the adapters library's mapper
 * through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new usp.mlearn.uspmobileapp.DataBinderMapperImpl());
    }
}
