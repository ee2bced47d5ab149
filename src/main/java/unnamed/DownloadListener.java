package unnamed;

import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;

import java.io.File;

/**
 * 文件下载回调接口
 */
public interface DownloadListener {
    /**
     * 文件下载完成，
     *
     * @param downLoadFileBean 下载完成的文件信息
     * @param file             下载完成文件
     */
    void onDownloadComplete(DownLoadFileBean downLoadFileBean, File file);

    /**
     * 文件下载报错
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onDownloadError(int errorCode, String msg);
}
