/*
 * Static helpers for two jobs. One builds an SslFactory from a default-type KeyStore and a
 * ClientFactory trust manager, returning null if that throws. The other copies an input stream
 * into a file inside a validated directory.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTP and file helpers.
 */
public abstract class HttpUtils {

    private static final FileLogger LOGGER = FileLogger.getInstance();

    /**
     * Utility method to create an SSLSocketFactory
     * (which can then be used to create an SSL socket or an SSL server socket).
     *
     * @return an SSL socket factory or null
     */
    public static SSLSocketFactory createSslSocketFactory() {
        // Stays null when any of the listed exceptions is thrown, so the hostname verifier step is
        // skipped and null is returned.
        SslFactory sslFactory = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            X509TrustManager tm = ClientFactory.createTrustManager();
            sslFactory = new SslFactory(keyStore, tm);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException | UnrecoverableKeyException |
                 CertificateException | IOException e) {
            LOGGER.log("error", "getSslSocketFactory error!");
        }
        if (sslFactory != null) {
            sslFactory.setHostnameVerifier(SslFactory.HOSTNAME_VERIFIER);
        }
        return sslFactory;
    }

    /**
     * saveStreamToFile
     *
     * @param filePath filePath
     * @param fileName fileName
     * @param in in
     * @return File
     */
    public static File saveStreamToFile(String filePath, String fileName, InputStream in) {
        // Both parts go through FileUtils2.validatePath, and an empty result for either one
        // returns null before anything is created on disk.
        String fileCanonicalPath = FileUtils2.validatePath(filePath);
        String fileNameFinal = FileUtils2.validatePath(fileName);
        if (TextUtils.isEmpty(fileCanonicalPath) || TextUtils.isEmpty(fileNameFinal)) {
            return null;
        }
        // A failed directory creation is only logged; if the directory is really absent, opening
        // the stream below throws and the method returns null.
        if (!FileUtils2.createDirectory(fileCanonicalPath)) {
            FileLogger.getInstance().log("error", "create folder error");
        }
        FileUtils2.createFile(fileCanonicalPath + fileNameFinal);
        // The path is the two validated strings joined with no separator added, so the directory
        // part must already end with one.
        File file = new File(fileCanonicalPath + fileNameFinal);
        try (OutputStream os = new FileOutputStream(file)) {
            // Copies in 1024-byte chunks until read returns -1, writing only the count actually
            // read, so a last partial read of 300 bytes writes exactly 300.
            byte[] buff = new byte[1024];
            int bytes = 0;
            while ((bytes = in.read(buff)) != -1) {
                os.write(buff, 0, bytes);
            }
            os.flush();
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "error");
            return null;
        }
        return file;
    }

}
