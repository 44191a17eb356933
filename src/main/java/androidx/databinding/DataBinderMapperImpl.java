/*
 * Each instance adds one fresh LayoutBinderMapper, through which binding lookups reach the app's
 * layouts.
 */
package androidx.databinding;

/**
 * What the data-binding compiler would generate for this app: DataBindingUtil's mapper, which registers the
 * app's own layout mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.LayoutBinderMapper());
    }
}
