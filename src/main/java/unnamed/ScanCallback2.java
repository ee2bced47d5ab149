package unnamed;

/**
 * Scan lifecycle: onStart first, then either onFinish2 on completion or onStop when ended early.
 */
public interface ScanCallback2 {

    /**
     * 扫描开始
     */
    void onStart();

    /**
     * 扫描完成
     */
    void onFinish2();

    /**
     * 扫描终止
     */
    void onStop();
}
