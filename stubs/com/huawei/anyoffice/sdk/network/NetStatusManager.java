/*
 * Stand-in for the AnyOffice SDK's tunnel status (com.huawei.anyoffice.sdk.network
 * .NetStatusManager, not in the tree): 1 (online) when the secure gateway of the login accepts
 * the user, 0 (offline) when there is no login or the gateway cannot be reached or refuses
 * (2, connecting, is the native tunnel's state while it builds, which this one does not have).
 */
package com.huawei.anyoffice.sdk.network;

import com.huawei.anyoffice.sdk.socket.SvnSocket;

import java.io.IOException;

public final class NetStatusManager {
    public static final int OFFLINE = 0;

    public static final int ONLINE = 1;

    private static final NetStatusManager INSTANCE = new NetStatusManager();

    private NetStatusManager() {
    }

    public static NetStatusManager getInstance() {
        return INSTANCE;
    }

    public int getNetStatus() {
        try {
            return "OK".equals(SvnSocket.request("STATUS " + SvnSocket.credentials())) ? ONLINE : OFFLINE;
        } catch (IOException e) {
            return OFFLINE;
        }
    }
}
