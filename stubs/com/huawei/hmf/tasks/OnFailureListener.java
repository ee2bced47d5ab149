// Replaces OnFailureListener of the HMS tasks library (com.huawei.hmf.tasks, not served).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
