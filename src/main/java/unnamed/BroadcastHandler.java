/*
 * Passes each received broadcast intent to ReceiverOwner.handleReceive along with the owner, but
 * only while the owner's enabled flag is false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

class BroadcastHandler extends SafeBroadcastReceiver {
    final ReceiverOwner owner;

    BroadcastHandler(ReceiverOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        if (!owner.enabled) {
            ReceiverOwner.handleReceive(owner, intent);
        }
    }
}
