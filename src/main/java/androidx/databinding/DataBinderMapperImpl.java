package androidx.databinding;

/**
 * What the data binding compiler would generate: DataBindingUtil's mapper, which asks the app's
 * own mapper (and, through it, the adapters library's) for the binding of a layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pellalor.hoel.frequencygenerator.DataBinderMapperImpl());
    }
}
