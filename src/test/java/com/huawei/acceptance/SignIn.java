package com.huawei.acceptance;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.his.idaas.standin.SignInStandIn;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.URI;
import java.util.Collections;

import unnamed.ConfigManager2;
import unnamed.NetworkUtil;

/**
 * The sign-in tests' set-up: the sign-in stand-in (user alice, password secret) at the test
 * config's URL_API port, which another run on this machine may hold a while, and the sign-in SDK
 * set up by the app's own initLoginSDK.
 */
public final class SignIn {
    private SignIn() {
    }

    public static SignInStandIn start() throws Exception {
        int port = URI.create(ConfigManager2.getInstance().getValue("URL_API")).getPort();
        SignInStandIn standIn = null;
        for (int tries = 0; standIn == null; tries++) {
            try {
                standIn = new SignInStandIn(port, Collections.singletonMap("alice", "secret")).start();
            } catch (BindException e) {
                if (tries == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        BaseActivity.initLoginSDK(NetworkUtil.getLoginEnv(RuntimeEnvironment.getApplication()));
        return standIn;
    }

    /** The login page's address, as the app's configuration names it. */
    public static String loginUrl() {
        return ConfigManager2.getInstance().getValue("URL_LOGIN");
    }
}
