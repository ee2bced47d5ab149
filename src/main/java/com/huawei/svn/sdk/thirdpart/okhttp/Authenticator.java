package com.huawei.svn.sdk.thirdpart.okhttp;

import java.net.Proxy;
import java.net.UnknownHostException;

/**
 * 鉴权接口
 */
public interface Authenticator {
  /** Returns a request that includes a credential to satisfy an authentication challenge in {@code
   * response}. Returns null if the challenge cannot be satisfied. */
  Request authenticate(Proxy proxy, Response response)
          throws UnknownHostException;

  /**
   * Returns a request that includes a credential to satisfy an
   * authentication challenge in {@code response}. Returns null if the
   * challenge cannot be satisfied.
   */
  Request authenticateProxy(Proxy proxy, Response response)
          throws UnknownHostException;

  /**
   * 设置使用的网络接口
   */
  void setUseL4VPN(boolean useVPN);
}
