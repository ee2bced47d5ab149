/*
 * Holds the input data, timeout, cancellation flag, callback and outcome for one step of a
 * location chain. onResult always stores the outcome. It notifies only when a callback is set and
 * the node is not cancelled. In that case it reads the listener's state code and routes it: legacy
 * mode handles codes 100 to 103, and the other mode handles only 102 and 103.
 */
package unnamed;

import com.huawei.location.lite.common.chain.Data;

public class LocationChainNode {
    private Data data;

    private int timeout;

    private boolean cancelled;

    private ChainCallback callback;

    private boolean legacyMode;

    private WorkResult result;

    public LocationChainNode() {
        // The default timeout is 120 * 1000 = 120000.
        this.timeout = 120 * 1000;
        this.legacyMode = false;
        this.cancelled = false;
    }

    public Data getData() {
        return data;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Gives the output data of a Success or Failure result. With no result yet, or with another
     * result type, it falls back to the input data.
     */
    public Data getResultData() {
        if (result instanceof WorkResult.Success) {
            return ((WorkResult.Success) result).getOutputData();
        } else if (result instanceof WorkResult.Failure) {
            return ((WorkResult.Failure) result).getOutputData();
        } else {
            return data;
        }
    }

    public WorkResult getResult() {
        return result;
    }

    public ChainCallback getCallback() {
        return callback;
    }

    public boolean isLegacyMode() {
        return legacyMode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 保存结果并按状态码回调
     * @param result 结果类
     * @param listener 异步结果监听器
     */
    public void onResult(WorkResult result, PlayerHost.Listener listener) {
        // The result is stored even when cancelled or with no callback, so getResult and
        // getResultData still reflect it. The listener must be non-null whenever the callback is
        // set and the node is not cancelled.
        this.result = result;
        if (callback != null && !cancelled) {
            int errorCode = listener.getState();
            if (legacyMode) {
                dispatchCode(errorCode, listener);
            } else {
                handleSimpleCode(errorCode, listener);
            }
        }
    }

    private void dispatchCode(int errorCode, PlayerHost.Listener listener) {
        switch(errorCode) {
            // Code 100 delivers data only when the result is a Success. A Failure under 100
            // notifies nothing, and likewise 101 needs a Failure.
            case 100:
                if (result instanceof WorkResult.Success) {
                    callback.onSuccess(((WorkResult.Success) result).getOutputData());
                }
                break;
            case 101:
                if (result instanceof WorkResult.Failure) {
                    callback.onFailure(((WorkResult.Failure) result).getOutputData());
                }
                break;
            // Codes 102 and 103 do not touch the callback; they call prepare on the listener with
            // true or false.
            case 102:
                listener.prepare(true);
                break;
            case 103:
                listener.prepare(false);
                break;
            default:
                break;
        }
    }

    /**
     * In this mode the callback is never invoked, so codes 100 and 101 are ignored.
     */
    private void handleSimpleCode(int errorCode, PlayerHost.Listener listener) {
        switch (errorCode) {
            case 102:
                listener.prepare(true);
                break;
            case 103:
                listener.prepare(false);
                break;
            default:
                break;
        }
    }

    public void setCallback(ChainCallback callback) {
        this.callback = callback;
    }
}
