/*
 * Abstract base for leader AP setup services: each instance keeps the HttpUtil it is built with
 * and copies that helper's host into serverAddress once, in the constructor. Subclasses implement
 * the abstract operations and report through ResultListener or ResultListener2 callbacks. The
 * static fetchPreLoginData needs no instance, and so can run before a service exists. It sends an
 * async GET to the pre-login endpoint and reduces the reply to a single boolean. PortConfig holds
 * two fixed port VLAN presets.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ResultListener2;
import unnamed.FileLogger;
import unnamed.NetworkStrings;
import unnamed.ResultListener;
import unnamed.WebRequestHelper;

public abstract class LeaderAPService {

    protected static final FileLogger logger = FileLogger.getInstance();

    /**
     * Two fixed port presets, each with a PVID, a tagged VLAN range string and an untagged VLAN.
     * In both, the untagged VLAN equals the PVID, and the tagged range leaves that VLAN out:
     * BRIDGE has PVID 1 and tags "2-4094", and GATEWAY has PVID 2 and tags "1,3-4094".
     */
    protected enum PortConfig {
        BRIDGE(1, "2-4094", 1),
        GATEWAY(2, "1,3-4094", 2);

        private int pvid;

        private String taggedVlans;

        private int unTaggedVlan;


        PortConfig(int pvid, String taggedVlans, int unTaggedVlan) {
            this.pvid = pvid;
            this.taggedVlans = taggedVlans;
            this.unTaggedVlan = unTaggedVlan;
        }

        public int getPvid() {
            return pvid;
        }

        public String getTaggedVlans() {
            return taggedVlans;
        }

        public int getUnTaggedVlan() {
            return unTaggedVlan;
        }
    }

    protected HttpUtil httpUtil;

    protected String serverAddress;

    /**
     * Wrapped by Collections.unmodifiableList, so any add, remove or set on this shared static
     * list throws UnsupportedOperationException.
     */
    protected static final List<Integer> validCodes = Collections.unmodifiableList(
            Arrays.asList(0, 1, 2)
    );

    /**
     * serverAddress is read from httpUtil only here, so a later host change on httpUtil is not
     * seen by this instance.
     */
    public LeaderAPService(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        this.serverAddress = httpUtil.getHost();
    }

    /**
     * The URL is built with Locale.ROOT so the device locale cannot change the formatting. The
     * HTTP code passed to onResult is ignored, and only the body decides the result.
     */
    public static void fetchPreLoginData(String serverAddress, ResultListener2 baseOperation) {
        WebRequestHelper.getAsync(String.format(
                Locale.ROOT, "https://%s/getPreLoginData", serverAddress),
                new ResultListener() {
                    @Override
                    public void onResult(int code, String result) {
                        // Reports true only when NetworkStrings.isNotEmpty accepts the body and
                        // the body lacks the text "Not Found". For example, a body of "404 Not
                        // Found" reports false.
                        baseOperation.onFinished(NetworkStrings.isNotEmpty(result)
                                && !result.contains("Not Found"));
                    }

                    @Override
                    public void onError(int err, Exception e) {
                        // Only the exception is forwarded, and the numeric error code is dropped.
                        baseOperation.onError(e);
                    }
                }, "json"
        );
    }

    public abstract void clearState(ResultListener2 operation);

    public abstract void checkDefaultIp(ResultListener2 operation);

    public abstract void queryApList(ResultListener2 operation);

    public abstract void queryApMode(ResultListener2 operation);

    public abstract void queryHardwareModel(ResultListener2 operation);

    public abstract void queryPppoeStatus(ResultListener2 operation);

    public abstract void queryRebootTime(ResultListener2 operation);

    public abstract void querySystemMac(ResultListener2 operation);

    public abstract void registerUser(String info, ResultListener listener);

    public abstract void configureDefaults(ResultListener2 operation);

    public abstract void setApAccount(LeaderApBean leaderAPBean, ResultListener listener);

    public abstract void setRegulatoryDomain(ResultListener listener);

    public abstract void prepareAndDeploy(LeaderApBean bean, ResultListener2 op);

    public abstract void deployLeaderAp(LeaderApBean leaderAPBean, ResultListener listener);

    public abstract void switchApMode(String mac, ResultListener listener);
}
