/*
 * Callback that receives the Result of each successful barcode decode.
 */
package com.huawei.operation.util.zxing.zxinginterface;

import com.google.zxing.Result;

public interface IZxingDecodeInterface {

  public void handleDecode(Result rawResult);

}
