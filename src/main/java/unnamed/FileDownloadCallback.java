/*
 * Callback contract that reports a download, deletion or failure for each file name.
 */
package unnamed;

public interface FileDownloadCallback {
    void onDownloaded(String fileName);

    void onDeleted(String fileName);

    /**
     * 请求失败处理
     */
    void onFailed(String fileName);

}
