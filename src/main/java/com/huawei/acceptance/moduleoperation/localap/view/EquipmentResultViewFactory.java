package com.huawei.acceptance.moduleoperation.localap.view;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import com.huawei.acceptance.moduleoperation.localap.service.SearchTextListener;

/**
 * Makes the rows of a device-group search's results: a group (tapping it tells the listener) or,
 * in an MSP's list, the header of the tenant the groups below belong to.
 */
public final class EquipmentResultViewFactory {
    private static final EquipmentResultViewFactory INSTANCE = new EquipmentResultViewFactory();

    private SearchTextListener listener;

    private EquipmentResultViewFactory() {
    }

    public static EquipmentResultViewFactory getInstance() {
        return INSTANCE;
    }

    public void setListener(SearchTextListener listener) {
        this.listener = listener;
    }

    public LinearLayout createEquipmentItem(EquipmentEntity equipment, LayoutInflater inflater, String key) {
        LinearLayout row = SearchResultViewFactory.row(inflater, equipment.getEquipmentName(), key, "");
        row.setOnClickListener(v -> listener.onEquipmentSelected(equipment));
        return row;
    }

    /**
     * A tenant header (type 1) or one of its groups (type 2).
     */
    public LinearLayout createTenantItem(EquipmentEntity item, LayoutInflater inflater, String key) {
        if (item.getType() == 1) {
            return SearchResultViewFactory.row(inflater, item.getTenantName(), null, "");
        }
        return createEquipmentItem(item, inflater, key);
    }
}
