package androidx.databinding;

/**
 * The app's merged binding mapper, which the data binding compiler makes for each app: the app's
 * own mapper and the Phoenix login UI's; this build runs no data binding compiler.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.huawei.acceptance.DataBinderMapperImpl());
        addMapper(new com.huawei.cbg.phoenix.login.ui.DataBinderMapperImpl());
    }
}
