/*
 * Builds a finished "web connect" result item and publishes it into the timing-test result screen,
 * then refreshes that screen's group list. It runs as a Runnable against the activity held by the
 * wrapped WebConnectTask. All of the state it touches lives on that activity and is reached
 * through static accessors of TimingTestResultActivity: the current item, the shared item list,
 * the current group, the group list and the group adapter.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import com.huawei.acceptance.modulewifitool.R;

import unnamed.InterferenceItem;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

class ResultUpdateTask implements Runnable {

    final TimingTestResultActivity.WebConnectTask webConnectTask;

    ResultUpdateTask(TimingTestResultActivity.WebConnectTask wct) {
        webConnectTask = wct;
    }

    @Override
    public void run() {
        // The current item is replaced by a fresh object first, so the setters below fill this new
        // item and the append adds it rather than the previous one.
        TimingTestResultActivity.setCurrentItem(webConnectTask.activity, new InterferenceItem());
        TimingTestResultActivity.getCurrentItem(webConnectTask.activity).setItemType(6);
        TimingTestResultActivity.getCurrentItem(webConnectTask.activity)
                .setTitle(ResourceUtil.getString(R.string.acceptance_web_connect,
                        webConnectTask.activity));
        TimingTestResultActivity.getCurrentItem(webConnectTask.activity).setState(0);
        // Content is set from the same string resource as the title.
        TimingTestResultActivity.getCurrentItem(webConnectTask.activity)
                .setContent(ResourceUtil.getString(R.string.acceptance_web_connect,
                        webConnectTask.activity));
        TimingTestResultActivity.getItems(webConnectTask.activity)
                .add(TimingTestResultActivity.getCurrentItem(webConnectTask.activity));

        // The group receives the whole shared item list, so any items appended earlier are also
        // part of it.
        TimingTestResultActivity.getCurrentGroup(webConnectTask.activity)
                .setItems(TimingTestResultActivity.getItems(webConnectTask.activity));
        // The group's position is treated as 1-based, because the replacement index is position -
        // 1; with 3 groups, position 3 replaces index 2.
        if (TimingTestResultActivity.getGroups(webConnectTask.activity).size()
                >= TimingTestResultActivity.getCurrentGroup(webConnectTask.activity)
                .getPosition()) {
            TimingTestResultActivity.getGroups(webConnectTask.activity).set(
                    TimingTestResultActivity.getCurrentGroup(webConnectTask.activity).getPosition()
                            - 1,
                    TimingTestResultActivity.getCurrentGroup(webConnectTask.activity));
            // The adapter is notified only when a group was replaced.
            TimingTestResultActivity.getGroupAdapter(
                    webConnectTask.activity).notifyDataSetChanged();
        }
    }
}
