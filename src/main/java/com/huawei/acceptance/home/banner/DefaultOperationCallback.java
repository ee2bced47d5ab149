/*
 * Gives every OperationCallback method an empty body, so a listener can extend it and override
 * only the results it handles; any other result OperationManager delivers is dropped.
 */
package com.huawei.acceptance.home.banner;

import com.huawei.acceptance.home.wiki.WikiCloudData;

import java.util.List;

public class DefaultOperationCallback implements OperationCallback {

    @Override
    public void getBanner(List<OperationData> operationData) {

    }

    @Override
    public void getExpress(List<OperationData> operationDatas) {

    }

    @Override
    public void getExpressFirst(NewOperationData operationData) {

    }

    @Override
    public void getUpdateTime(HomeUpdateTimeBean updateTimeBean) {

    }

    @Override
    public void getWikiData(List<WikiCloudData> wikiCloudData) {

    }

}
