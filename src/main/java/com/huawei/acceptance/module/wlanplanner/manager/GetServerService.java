/*
 * Picks, on a background thread, the server URL with the lowest measured delay and reports it to
 * the caller's Handler. GetServer pings each URL in the InternetServer's list once through
 * ExtraNetManager.pingDelay and keeps the index of the smallest positive delay. It then sends
 * message 1003 carrying that URL, or an empty string when no URL returned a positive delay.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetManager;

public class GetServerService {

    public void getServer(InternetServer currentServer, Handler handler){
        new Thread(new GetServer(currentServer, handler)).start();
    }

    private class GetServer implements Runnable{

        private InternetServer currentServer;

        private Handler handler;

        public GetServer( InternetServer currentServer,Handler handler) {
            this.currentServer = currentServer;
            this.handler = handler;
        }

        @Override
        public void run() {

            String needUrl;
            ExtraNetManager manager = new ExtraNetManager();
            long tempDelay;
            int size = currentServer.getUrlList().size();
            long resDelay = Long.MAX_VALUE;
            // 需要的地址序号
            int needCurrent = -1;
            for (int m = 0; m < size; m++) {
                // 根据每个URL请求一次
                needUrl = currentServer.getUrlList().get(m);
                tempDelay = manager.pingDelay(needUrl);

                // 如果小于0则表示网络异常
                if (tempDelay > 0 && tempDelay < resDelay) {
                    resDelay = tempDelay;
                    needCurrent = m;
                }
            }
            needUrl = "";
            if (needCurrent != -1) {
                needUrl = currentServer.getUrlList().get(needCurrent);
            }

            // The message is sent even when the list is empty; the handler then gets "".
            Message msg = new Message();
            msg.what = 1003;
            msg.obj = needUrl;
            handler.sendMessage(msg);
        }
    }

}
