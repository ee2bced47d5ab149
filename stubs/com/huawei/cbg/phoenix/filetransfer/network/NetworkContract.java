// Replaces NetworkContract of the Phoenix SDK (not served): the asynchronous network contract
// that NetworkAsync (in the tree) implements.
package com.huawei.cbg.phoenix.filetransfer.network;

import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;

import java.io.File;
import java.util.Map;

public interface NetworkContract {
    interface INetworkAsync {
        void delete(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback,
                    String className, String methodName, long startTime);

        void get(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback,
                 String className, String methodName, long startTime);

        void post(String url, Map<String, String> headers, String body, NetworkCallback callback,
                  String className, String methodName, long startTime);

        void post(String url, Map<String, String> headers, Map<String, String> body, NetworkCallback callback,
                  String className, String methodName, long startTime);

        void put(String url, Map<String, String> headers, String body, NetworkCallback callback,
                 String className, String methodName, long startTime);

        void upload(String url, Map<String, String> headers, File file, NetworkCallback callback,
                    String className, String methodName, long startTime);

        void upload(String url, Map<String, String> headers, Map<String, String> params, Map<String, File> files,
                    NetworkCallback callback, String className, String methodName, long startTime);

        void upload(String url, Map<String, String> headers, File[] files, NetworkCallback callback,
                    String className, String methodName, long startTime);
    }
}
