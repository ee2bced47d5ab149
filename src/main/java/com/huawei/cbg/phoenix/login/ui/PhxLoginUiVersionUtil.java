package com.huawei.cbg.phoenix.login.ui;

import androidx.annotation.Keep;

/**
 * The type Phx login ui version util.
 */
@Keep
public class PhxLoginUiVersionUtil {
  /**
   * Default constructor, always throws
   */
  private PhxLoginUiVersionUtil() {
    throw new IllegalStateException("Utility class");
  }

  /**
   * Gets sdkName.
   *
   * @return the sdkName
   */
  public static String getSdkName() {
    return "phoenixlogin.ui";
  }

  /**
   * Gets sdkVersion.
   *
   * @return the sdkVersion
   */
  public static String getSdkVersion() {
    return "1.7.4";
  }

  /**
   * Gets sdk.
   *
   * @return the sdk
   */
  public static String getSdk() {
    // For example "phoenixlogin.ui_1.7.4".
    return getSdkName() + "_" + getSdkVersion();
  }
}
