package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.common.SettingItem;

import java.util.List;

/**
 * DAO of the items a timing test runs, one row per start type.
 */
public class SettingItemManager extends LeaderApDao<SettingItem> {
    public SettingItemManager(Context context) {
        super(context, SettingItem.class);
    }

    public void add(SettingItem item) {
        insert(item);
    }

    /**
     * The row of the start type, or null when there is none.
     */
    public SettingItem getByType(int type) {
        List<SettingItem> items = queryByField("type", type);
        return items.isEmpty() ? null : items.get(0);
    }
}
