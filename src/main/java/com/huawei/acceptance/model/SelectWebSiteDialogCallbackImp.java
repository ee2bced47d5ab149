package com.huawei.acceptance.model;

/**
 * Told what a web site picker settled on: a listed site (setString) or the wish to type one
 * (click); id is the view the picker answers for.
 */
public interface SelectWebSiteDialogCallbackImp {
    void setString(String site, int id);

    void click(int clickId, int id);
}
