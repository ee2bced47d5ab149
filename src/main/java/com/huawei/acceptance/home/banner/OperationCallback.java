/*
 * Receives OperationManager results on the main thread, with one method per request kind; a null
 * argument means the request failed, was cancelled or returned no body.
 */
package com.huawei.acceptance.home.banner;

import com.huawei.acceptance.home.wiki.WikiCloudData;

import java.util.List;

/**
 * 从云端获取文件的回调方法，调用的时候，可以选择只需要重写自己需要的方法，没用到的无需改变
 */
public interface OperationCallback {
    void getUpdateTime(HomeUpdateTimeBean homeUpdateTimeBean);

    void getBanner(List<OperationData> operationData);

    void getExpress(List<OperationData> operationDatas);

    void getExpressFirst(NewOperationData operationData);

    void getWikiData(List<WikiCloudData> wikiCloudData);
}
