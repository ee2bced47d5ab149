package com.huawei.cbg.phoenix.login.model;

import com.huawei.cbg.phoenix.cache.PxApplicationCache;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.login.mag.PxLoginUtils;

/**
 * handle login and logout request
 */
public class PxLoginModel {
    /**
     * Http request
     */
    private PxLoginNetwork<User> loginNetwork;

    /**
     * Building the network client in the constructor means the singleton is ready for requests as
     * soon as getInstance returns.
     */
    private PxLoginModel(){
        loginNetwork = new PxLoginNetwork<>();
        initLoginNetwork();
    }

    /**
     * Init singleton mode
     * 
     * @return Login model instance
     */
    public static PxLoginModel getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Init login net work
     */
    private void initLoginNetwork(){
        String ssoAddress = PxLoginUtils.getLoginHostUrl();
        loginNetwork.init(PxApplicationCache.getApplicationContext(), ssoAddress, null);
    }

    public PxLoginNetwork<User> getLoginNetwork() {
        return loginNetwork;
    }

    /**
     * effective java singleton
     */
    static final class SingletonHolder {
        /**
         * The holder is initialised on the first getInstance call, and JVM class initialisation
         * creates exactly one instance without explicit locking.
         */
        private static final PxLoginModel instance = new PxLoginModel();
    }
}
