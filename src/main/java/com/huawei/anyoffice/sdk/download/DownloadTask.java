/*
 * Downloads one URL into a per-URL cache folder, or opens a copy already cached there. The
 * constructor derives the file name and two paths: a final path in a folder named by the URL's MD5
 * digest, and a temp file under tmp/ whose leftover copy is deleted. start either opens the cached
 * file at once or runs the AsyncTask. The background step tries the native downloader first and,
 * on -1, retries with an HTTP POST. On success, onPostExecute renames the temp file to the final
 * path before notifying the listener.
 */
package com.huawei.anyoffice.sdk.download;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.fsm.SvnFile;
import com.huawei.anyoffice.sdk.fsm.SvnHttpClient;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.auth.NTLMScheme;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.params.HttpParams;

public class DownloadTask extends AsyncTask<Void, Integer, Integer> {
    private String mUrl = null;
    private String mFullPath = null;
    private String mFullPathTmp = null;
    private String mFileName = null;

    private String mUa = null;
    /**
     * The content length given to the constructor. It is only reported back through getContentLent
     * and is never compared with the bytes received.
     */
    private long mLenth = 0;

    private Context mContext = null;
    private DownloadTaskListener mListener = null;

    /**
     * The latest byte count, written by onProgressChange during the download and read in
     * onProgressUpdate on the main thread.
     */
    private long mDownloadedSize = 0;

    /**
     * Set by cancel() and read only in onProgressChange, so a cancel takes effect at the next
     * progress report. AsyncTask's own cancel(boolean) is not involved.
     */
    private boolean mCanceled = false;

    /**
     * Result codes of doInBackground. Any other native code is returned unchanged and is treated
     * as a failure in onPostExecute.
     */
    private static final int DOWNLOAD_FAILED = -1;
    private static final int DOWNLOAD_OK = 0;

    /**
     * Folder name used when the URL digest is null or empty.
     */
    private static final String ERR_NAME = "ERR";

    public DownloadTask(Context context, String url, String ua,
                        String contentDisp, long lenth, String mimeType,
                        DownloadTaskListener listener) {
        Log.i("SDK", "Download: task " + contentDisp + ", lenth " + lenth
            + "mime " + mimeType);

        mUrl = url;
        mContext = context;
        mUa = ua;
        // mFileName and mUrl must be set before getFullPath, which reads both.
        mFileName = DownloadUtil.getFileName(url, contentDisp);
        mListener = listener;
        mLenth = lenth;
        getFullPath(mimeType);
    }

    /**
     * Copies settings and the already computed paths, but not progress or cancel state, so a new
     * AsyncTask can run the same download. getFullPath is not run again, so the temp file is not
     * deleted a second time.
     */
    public DownloadTask(DownloadTask task) {
        this.mUrl = task.mUrl;
        this.mContext = task.mContext;
        this.mUa = task.mUa;
        this.mFileName = task.mFileName;
        this.mListener = task.mListener;
        this.mFullPath = task.mFullPath;
        this.mFullPathTmp = task.mFullPathTmp;
        this.mLenth = task.mLenth;
    }

    private void getFullPath(String mimeType) {
        String type = null;
        // With no URL, both paths stay null.
        if (mUrl == null) {
            Log.e("SDK", "Download: failed url is null");
            return;
        }

        String dirName = EncryptTool.digestMD5(mUrl);
        if (dirName == null || dirName.isEmpty()) {
            dirName = ERR_NAME;
        }
        // The digest folder sits under getDownloadPath() with a '/' added. The tmp folder below is
        // appended with no separator added here.
        mFullPath = DownloadManager.getInstance().getDownloadPath() + "/"
            + dirName +  "/";
        File fileTmp = new File(mFullPath);
        if (!fileTmp.exists()) {
            // mkdir creates only the last level. A failure is logged and the path is still used.
            if (!fileTmp.mkdir()) {
                Log.e("SDK", "fileTmp.mkdir failed");
            }
        }

        mFullPath += mFileName;
        // When the name alone gives no known MIME type, the suffix FileOpenUtil returns for the
        // server's MIME type is appended to the name as is.
        if (!canGetMimeTypeByeName()) {
            type = FileOpenUtil.getSuffixByMIMEType(mimeType);
            mFullPath += type;
        }

        mFullPathTmp = DownloadManager.getInstance().getDownloadPath() + "tmp/";
        File fileTmpDir = new File(mFullPathTmp);
        if (!fileTmpDir.exists()) {
            if (!fileTmpDir.mkdir()) {
                Log.e("SDK", "fileTmpDir.mkdir failed");
            }
        }

        // The temp file is named by the URL digest alone. Any copy from an earlier run is deleted
        // now, at construction.
        mFullPathTmp += dirName;
        SvnFile file = new SvnFile(mFullPathTmp);
        boolean result = true;
        if (file.exists()) {
            result = file.delete();
        }
        if (!result) {
            Log.e("SDK", "download: delete file failed");
        }
        Log.i("SDK", "download: path" + mFullPath);
        Log.i("SDK", "download: tmp path" + mFullPathTmp);
    }

    /**
     * Any existing file at the final path counts as a cache hit. Its size and age are not checked.
     */
    private boolean shouldGetCache() {
        SvnFile file = new SvnFile(mFullPath);
        boolean shouldGetChche = false;
        if (file.exists()) {
            shouldGetChche = true;
        }
        return shouldGetChche;
    }

    /**
     * Both no-app exceptions are only logged, so the caller is not told the open failed.
     */
    public void openFile() {
        SecReader secReader = new SecReader();
        try {
            Log.i("SDK", "download: open doc with cache");
            secReader.openDocWithSDK(mContext, mFullPath, null, null);
            return;
        } catch (NoRMSAppFoundException e) {
            Log.e("SDK", e.toString());
        } catch (NoRecommendedAppException e) {
            Log.e("SDK", e.toString());
        }
    }

    /**
     * On a cache hit the listener gets onDownloadFinished directly and never onPreStart. Otherwise
     * execute() runs the task, which AsyncTask allows only once per instance and only from the
     * main thread.
     */
    public void start() {
        if (shouldGetCache()) {
            openFile();
            if (mListener != null) {
                mListener.onDownloadFinished(this);
            }
        } else {
            execute();
        }
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onPreStart(this);
        }
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return startDownload();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The rename happens before the listener hears of success, so onDownloadFinished sees the
        // file at its final path. A failed rename is only logged, and success is still reported.
        if (result == DOWNLOAD_OK) {
            SvnFile tmpFile = new SvnFile(mFullPathTmp);
            SvnFile file = new SvnFile(mFullPath);
            if (!tmpFile.renameTo(file)) {
                Log.e("SDK", "download: renameTo failed");
            }
        }
        if (mListener != null) {
            if (result == DOWNLOAD_OK) {
                mListener.onDownloadFinished(this);
            } else {
                mListener.onDownlodFailed(this);
            }
            Log.i("SDK", "download: result is " + result);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onProgressChanged(mDownloadedSize);
        }
    }

    private boolean canGetMimeTypeByeName() {
        String mimeType = FileOpenUtil.getMIMEType(mFileName);
        boolean canGet = true;

        if ("*/*".equals(mimeType)) {
            canGet = false;
        }
        return canGet;
    }

    public void cancel() {
        mCanceled = true;
    }

    public Context getContext() {
        return mContext;
    }

    public long getContentLent() {
        return mLenth;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * Stores the count and posts a progress update to the main thread. It returns 1 once cancel()
     * has been called and 0 otherwise; the fallback copy loop stops on a non-zero result.
     */
    public int onProgressChange(long downloadedSize) {
        mDownloadedSize = downloadedSize;
        publishProgress();

        int result = 0;
        if (mCanceled) {
            Log.i("SDK", "Download: canceled!");
            result = 1;
        }

        return result;
    }

    private int startDownload() {
        // The native call gets a full header line with the "Cookie: " prefix, while the fallback
        // sets only the value.
        String cookie = "Cookie: "
            + CookieManager.getInstance().getCookie(mUrl);
        String host = Utils.getHostFromUrl(mUrl);
        int result = 0;

        if (host == null) {
            return DOWNLOAD_FAILED;
        }

        // vpn is 1 when the proxy reports the host reachable over the VPN, and 0 otherwise.
        boolean bCanaccess = SvnWebViewProxy.getInstance().isVpnAccess(host);
        int vpn = 0;

        if (bCanaccess) {
            vpn = 1;
        }

        result = nativeStartDownload(mUrl, mUa, cookie, mFullPathTmp, vpn);
        Log.i("SDK:download", "native download result code is " + result);

        // Only -1 triggers the HttpClient retry. Any other non-zero native code is returned as is.
        if (result == -1) {
            Log.i("SDK:download", "Download retry use HttpClient");
            try {
                result = authorizeStartDownload();
            } catch (Exception e) {
                Log.e("SDK:download", "Download error: " + e);
                result = DOWNLOAD_FAILED;
            }
        }
        return result;
    }

    /**
     * Retries as a POST. When a user is logged in, that user's credentials are offered for NTLM
     * challenges from the download host only.
     */
    private int authorizeStartDownload() throws Exception {
        Log.i("SDK:download", "url: " + mUrl);
        SvnHttpClient client = new SvnHttpClient();
        LoginParam.UserInfo info = LoginAgent.getInstance().getUserInfo();
        if (info != null) {
            String host = Utils.getHostFromUrl(mUrl);
            Log.i("SDK:download", "host: " + host);
            // Registering the factory under "ntlm" makes NTLM challenges use NTLMEngineImpl. The
            // host is passed as the workstation name and the NT domain is empty.
            client.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
            BasicCredentialsProvider creadProvider = new BasicCredentialsProvider();
            NTCredentials ntcred = new NTCredentials(info.userName, info.password, host, "");
            creadProvider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), ntcred);
            client.setCredentialsProvider(creadProvider);
        }
        HttpPost httpPost = new HttpPost(mUrl);
        httpPost.addHeader("User-Agent", mUa);
        httpPost.addHeader("Cookie", CookieManager.getInstance().getCookie(mUrl));
        HttpResponse response = client.execute(httpPost);
        int code = response.getStatusLine().getStatusCode();
        Log.i("SDK:download", "http response code: " + code);
        // Only 200, 304 and 206 are accepted. Any other status fails without reading the body.
        if (code != HttpStatus.SC_OK && code != HttpStatus.SC_NOT_MODIFIED
            && code != HttpStatus.SC_PARTIAL_CONTENT) {
            Log.e("SDK:download", "Download failure");
            return DOWNLOAD_FAILED;
        }
        InputStream in = response.getEntity().getContent();
        try {
            FileOutputStream fileOutputSteam = new FileOutputStream(mFullPathTmp);
            try {
                byte[] buf = new byte[2048];
                int read = -1;
                int fileRead = 0;
                // After each chunk of at most 2048 bytes, the running total goes to
                // onProgressChange. On a cancel the method returns failure once the finally blocks
                // have closed both streams, and the partial temp file stays where it is.
                while ((read = in.read(buf)) != -1) {
                    fileOutputSteam.write(buf, 0, read);
                    fileRead += read;
                    if (onProgressChange(fileRead) != 0) {
                        return DOWNLOAD_FAILED;
                    }
                }
                fileOutputSteam.flush();
            } finally {
                fileOutputSteam.close();
            }
        } finally {
            in.close();
        }
        Log.i("SDK:download", "Download success");
        return DOWNLOAD_OK;
    }

    private native int nativeStartDownload(String url, String ua,
                                           String cookie, String fullPath,
                                           int vpn);

    private static class NTLMSchemeFactory implements AuthSchemeFactory {

        /**
         * Builds a new NTLMScheme with NTLMEngineImpl on each call. params is not used.
         */
        public AuthScheme newInstance(final HttpParams params) {
            Log.i("SDK:download","use ntlm scheme");
            return new NTLMScheme(new NTLMEngineImpl());
        }

    }
}
