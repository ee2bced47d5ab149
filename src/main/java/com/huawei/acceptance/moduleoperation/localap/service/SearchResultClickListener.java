package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.libcommon.model.host.SearchPlanAPEntity;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;

/**
 * Told which found AP was picked: a surveyed (real) AP or a planned point.
 */
public interface SearchResultClickListener {
    void onRealApSelected(SearchRealAPEntity realAp);

    void onPlanApSelected(SearchPlanAPEntity planAp);
}
