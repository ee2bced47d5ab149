/*
 * Reads the byte array stored under the extras key data from a SafeIntent's bundle.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Bundle;

import com.huawei.secure.android.common.intent.SafeIntent;

public class SafeIntentUtils {

    /**
     * get data bytes
     *
     * @param safeIntent intent
     * @return byte[] data
     */
    public static byte[] getDataBytes(SafeIntent safeIntent) {
        Bundle bundle = safeIntent.d();
        byte[] data = new byte[0];
        // If unparcelling throws BadParcelableException, the error is logged and the empty array
        // is returned instead.
        try {
            data = bundle.getByteArray("data");
        } catch (BadParcelableException bpe) {
            FileLogger.getInstance().log("error", "getExtrasReturnNotNull error!");
        }
        return data;
    }
}
