/*
 * Orders ServerModel objects by distance, smallest first. Equal distances compare as 0, so a
 * stable sort keeps their existing order.
 */
package com.huawei.acceptance.util.sortutil;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;

import java.util.Comparator;

/**
 * <p>
 * serverModel distance sort
 * </p>
 */
public class SortByDistance implements Comparator<ServerModel> {

    @Override
    public int compare(ServerModel lhs, ServerModel rhs) {
        if (lhs.getDistance() > rhs.getDistance()) {
            return 1;
        } else if (lhs.getDistance() < rhs.getDistance()) {
            return -1;
        } else {
            return 0;
        }
    }
}
