/*
 * Single-method predicate that decides whether a download file bean is accepted.
 */
package unnamed;

import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;

public interface DownloadFilter {
    boolean accept(DownLoadFileBean downLoadFileBean);
}
