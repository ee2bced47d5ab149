/*
 * Static helpers that load X.509 certificates and RSA PKCS#8 private keys from files or bytes,
 * build or open key stores, and apply public- and private-key ciphers and signatures. Key material
 * flows from a path through fileToByte or fileToInputStream into KeyFactory, and certificate paths
 * go through getCertificateX509, which swallows errors and returns null. The in-memory cipher
 * methods cut input into fixed 512-byte slices, run each through its own doFinal and concatenate
 * the outputs, so decryption must receive ciphertext whose slices line up with what encryption
 * produced. Each method builds its own Cipher, KeyStore or stream, so no state is shared between
 * calls.
 */
package com.huawei.byod.util;

import android.util.Log;

import unnamed.Base64Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds no instance state: every member is static, and the constants name the store formats,
 * certificate type and buffer sizes used by the methods below.
 */
public class CertificateUtils {

    // 私钥证书格式
    public final static String PKCS12 = "PKCS12";

    // java秘钥证书库格式
    public final static String KEY_STORE = "JKS";

    // 证书类型
    public final static String X509 = "X.509";

    // 缓存大小  
    private static final int CACHE_SIZE = 1024 << 1;

    // 默认加密块大小
    private static final int MAX_ENCRYPT_BLOCK = 512;

    // 默认解密块大小
    private static final int MAX_DECRYPT_BLOCK = 512;
    
    
    /** *//**
     * 获取证书(文件路径)
     * 
     * @param certPath
     * @return
     */
    public static X509Certificate getCertificateX509(String certPath) {
    	// Any failure, such as a missing file or content that is not an X.509 certificate, is
    	// printed and swallowed, so callers get null instead of an exception; the stream is closed
    	// in finally whether or not parsing succeeded.
    	InputStream bais = null;
    	X509Certificate cert = null;
        try {
        	CertificateFactory certificatefactory = CertificateFactory.getInstance(X509);
        	bais =  new FileInputStream(certPath);
        	// generateCertificate reads one encoded certificate, DER or PEM, so only the first
        	// certificate in the file is returned.
        	cert = (X509Certificate)certificatefactory.generateCertificate(bais);
        } catch (Exception e) {  
            e.printStackTrace();
        } finally {
        	if(null != bais) {
        		try {
        			bais.close();
        		} catch (Exception e) {
        			e.printStackTrace();
	        	}
        	}
        }
        return cert;
    }

    /** *//**
     * 获取证书(byte数组)
     * 
     * @param bt
     * @return
     */
    public static X509Certificate getCertificateX509(byte[] bt) {  
    	// Same null-on-failure contract as the path overload, but the bytes come from memory
    	// through byteArrayToInputStream.
    	InputStream bais = null;
    	X509Certificate cert = null;
        try {
        	CertificateFactory certificatefactory = CertificateFactory.getInstance(X509);
        	bais = byteArrayToInputStream(bt);
        	cert = (X509Certificate)certificatefactory.generateCertificate(bais);
        } catch (Exception e) {  
            e.printStackTrace();
        } finally {
        	if(null != bais) {
        		try {
        			bais.close();
        		} catch (Exception e) {
        			e.printStackTrace();
	        	}
        	}
        }
        return cert;
    }
    
    /**
     * 获取KeyStore
     * @param certPath
     * @param priKeyPath
     * @param password
     * @param inSrial
     * @return
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws CertificateException
     * @throws InvalidKeySpecException
     */
    public static KeyStore getKeyStore(String[] certPath, String priKeyPath, String password, String inSrial)
            throws IOException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            CertificateException,
            InvalidKeySpecException {
        // load(null, ...) initialises a fresh, empty PKCS12 store without reading any data, which
        // is required before setKeyEntry can be called.
        KeyStore keyStore = KeyStore.getInstance(PKCS12);
        keyStore.load(null, password.toCharArray());

        InputStream inputStream = fileToInputStream(priKeyPath);

        // The buffer is sized from available(), which for the in-memory stream returned by
        // fileToInputStream equals the whole file length, so the single read below fills it.
        byte[] bts = new byte[inputStream.available()];
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        inputStream.read(bts, 0, inputStream.available());
        inputStream.close();

        // The file must hold an unencrypted PKCS#8 DER RSA key; PEM text or a key of another
        // algorithm throws InvalidKeySpecException.
        PrivateKey privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bts));

        Certificate[] certArray = null;
        certArray = new Certificate[certPath.length];

        // Chain order follows certPath; getCertificateX509 returns null for any path it cannot
        // parse, and that null is placed in the array handed to setKeyEntry.
        for (int i = 0; i < certArray.length; i++) {
            X509Certificate certificate = getCertificateX509(certPath[i]);
            certArray[i] = certificate;
        }

        // One password protects both the store and the key entry, which is stored under the alias
        // inSrial.
        keyStore.setKeyEntry(inSrial, privateKey, password.toCharArray(), certArray);
        return keyStore;
    }

    /**
     * Builds the same PKCS12 key entry as the path-based overload, but from an already loaded key
     * and chain, so no file I/O happens here.
     */
    public static KeyStore getKeyStore(Certificate[] certArray, PrivateKey privateKey, String password, String inSrial)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(PKCS12);
        keyStore.load(null, password.toCharArray());

        keyStore.setKeyEntry(inSrial, privateKey, password.toCharArray(), certArray);
        return keyStore;
    }

    /**
     * Creates a store of the platform default type holding one certificate entry and no private
     * key; the password only initialises the empty store.
     */
    public static KeyStore getKeyStore(Certificate certArray, String password, String inSrial)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, password.toCharArray());

        keyStore.setCertificateEntry(inSrial, certArray);
        return keyStore;
    }

    /**
     * 根据文件获取KeyStore
     * 
     * @param keyStorePath
     * @param password
     * @param Type("JKS")
     * @return
     * @throws IOException 
     * @throws CertificateException 
     * @throws NoSuchAlgorithmException 
     * @throws KeyStoreException 
     */
    public static KeyStore getKeyStore(
            String keyStorePath,
            String password,
            String Type)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // The stream is opened before the try so that only an opened stream is closed; a load
        // failure such as a wrong password or wrong Type still closes the file.
        InputStream is = new FileInputStream(keyStorePath);
        try {
            KeyStore ks = KeyStore.getInstance(Type);
            ks.load(is, password.toCharArray());
            return ks;
        } finally {
            is.close();
        }
    }
    
    /**
     * 获取文件的输入流
     * 
     * @param fileName
     * @return
     * @throws IOException
     */
    public static InputStream fileToInputStream(String fileName)
            throws IOException {
        InputStream inputStream = null;
        DataInputStream dataInputStream = null;
        byte[] bts = null;

        // The whole file is read into memory and the file handle is released before returning, so
        // callers get a ByteArrayInputStream that no longer depends on the file.
        inputStream = new FileInputStream(fileName);
        dataInputStream = new DataInputStream(inputStream);

        // The buffer is sized from available() on the open file; readFully then throws
        // EOFException if fewer bytes than that arrive.
        bts = new byte[dataInputStream.available()];
        dataInputStream.readFully(bts);

        inputStream = new ByteArrayInputStream(bts);

        dataInputStream.close();
        return inputStream;
    }

    /**
     * Returns null when the certificate cannot be read, because getCertificateX509 swallows its
     * errors.
     */
    public static PublicKey getPublicKey(String certPath) {
        X509Certificate certificate = getCertificateX509(certPath);
        if (certificate == null) {
            return null;
        }
        return certificate.getPublicKey();
    }

    /**
     * 用私钥分段加密数据
     * 
     * @param data
     *            加密数据
     * @param privateKey
     *            私钥
     * @return
     * @throws InvalidKeyException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encryptByPrivateKey(byte[] data, PrivateKey privateKey)
            throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Only the key's algorithm name is passed, so the provider's default mode and padding for
        // that algorithm apply.
        Cipher engine = Cipher.getInstance(privateKey.getAlgorithm());
        engine.init(Cipher.ENCRYPT_MODE, privateKey);
        int inputLen = data.length;
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            // Worked example: 1200 input bytes give three doFinal calls over 512, 512 and 176
            // bytes, whose outputs are concatenated in order; an empty array skips the loop and
            // yields an empty result. Each doFinal returns the cipher to its initialised state, so
            // one instance serves every slice.
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = engine.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = engine.doFinal(data, offSet, inputLen - offSet);
            }
            byteOutStream.write(cache, 0, cache.length);
            i++;
            // offSet is recomputed from the slice count, so after slice i it always equals i times
            // the block size.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptData = byteOutStream.toByteArray();
        byteOutStream.close();
        return encryptData;
    }

    /**
     * Reads the whole file through fileToByte, so a missing file encrypts an empty array and
     * yields an empty result instead of an error.
     */
    public static byte[] encryptFileByPrivateKey(String filePath, PrivateKey privateKey)
            throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] data = fileToByte(filePath);
        return encryptByPrivateKey(data, privateKey);
    }

    public static void encryptFileByPrivateKey(
            String filePath,
            String toFilePath,
            PrivateKey privateKey)
            throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Streams instead of buffering: each read from the file is encrypted by its own doFinal
        // and written at once, so memory use stays at one block.
        Cipher engine = Cipher.getInstance(privateKey.getAlgorithm());
        engine.init(Cipher.ENCRYPT_MODE, privateKey);
        File file = new File(filePath);
        FileInputStream fis = new FileInputStream(file);
        try {
        File toFileEntity = new File(toFilePath);
        // toFilePath must include a parent directory, since getParentFile is dereferenced here;
        // missing directories are created.
        if (!toFileEntity.getParentFile().exists()) {
            toFileEntity.getParentFile().mkdirs();
        }
        // createNewFile does nothing if the file already exists; FileOutputStream then truncates
        // it, so old content is replaced.
        toFileEntity.createNewFile();
        OutputStream outputStream = new FileOutputStream(toFileEntity);
        try {

        byte[] cache = new byte[MAX_ENCRYPT_BLOCK];
        int nRead;
        // Each read returns up to 512 bytes, and that count forms one encrypted block; the last
        // read before end of file is usually shorter.
        while ((nRead = fis.read(cache)) != -1) {
            byte[] temp = engine.doFinal(cache, 0, nRead);
            outputStream.write(temp, 0, temp.length);
            outputStream.flush();
        }
        } finally {
            outputStream.close();
        }
        } finally {
            fis.close();
        }
    }

    /**
     * Returns the Base64 text of the same bytes the byte[] overload produces, encoded by
     * Base64Utils.
     */
    public static String encryptFileToBase64ByPrivateKey(String filePath, PrivateKey privateKey)
            throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] data = encryptFileByPrivateKey(filePath, privateKey);
        return Base64Utils.encode(data);
    }

    /**
     * Mirror of encryptByPrivateKey in decrypt mode: ciphertext is cut every MAX_DECRYPT_BLOCK
     * bytes, so each slice must be exactly one encrypted block, and a mismatched slice fails with
     * BadPaddingException or IllegalBlockSizeException.
     */
    public static byte[] decryptByPrivateKey(byte[] data, PrivateKey privateKey)
            throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher engine = Cipher.getInstance(privateKey.getAlgorithm());
        engine.init(Cipher.DECRYPT_MODE, privateKey);
        int inputLen = data.length;
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // Example: 1024 bytes of ciphertext are decrypted as two 512-byte slices, and the two
        // plaintexts are joined.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = engine.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = engine.doFinal(data, offSet, inputLen - offSet);
            }
            byteOutStream.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] encryptData = byteOutStream.toByteArray();
        byteOutStream.close();
        return encryptData;
    }
    
    
    /**
     * Takes the public key from the certificate, then applies the same 512-byte slicing as
     * encryptByPrivateKey.
     */
    public static byte[] encryptByPublicKey(byte[] data, X509Certificate certificate)
            throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        PublicKey publicKey = certificate.getPublicKey();

        Cipher engine = Cipher.getInstance(publicKey.getAlgorithm());
        engine.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = data.length;
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = engine.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = engine.doFinal(data, offSet, inputLen - offSet);
            }
            byteOutStream.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptData = byteOutStream.toByteArray();
        byteOutStream.close();
        return encryptData;
    }

    /**
     * The cipher is built from publicKey alone; data is expected to be the output of
     * encryptByPrivateKey made with the paired private key, sliced at the same 512-byte width.
     */
    public static byte[] decryptByPublicKey(
            byte[] data,
            X509Certificate certificate,
            PublicKey publicKey)
            throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        Cipher engine = Cipher.getInstance(publicKey.getAlgorithm());
        engine.init(Cipher.DECRYPT_MODE, publicKey);
        int inputLen = data.length;
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = engine.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = engine.doFinal(data, offSet, inputLen - offSet);
            }
            byteOutStream.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] encryptData = byteOutStream.toByteArray();
        byteOutStream.close();
        return encryptData;
    }

    /**
     * Streaming counterpart of decryptByPublicKey: each read of up to MAX_DECRYPT_BLOCK bytes must
     * be one complete encrypted block, and its plaintext is written immediately. The output path
     * follows the same directory and truncation rules as encryptFileByPrivateKey.
     */
    public static void decryptFileByPublicKey(
            String filePath,
            String toFilePath,
            X509Certificate certificate,
            PublicKey publicKey)
                    throws IOException,
                    InvalidKeyException,
                    NoSuchAlgorithmException,
                    BadPaddingException,
                    IllegalBlockSizeException,
                    NoSuchPaddingException {
        Cipher engine = Cipher.getInstance(publicKey.getAlgorithm());
        engine.init(Cipher.DECRYPT_MODE, publicKey);
        File file = new File(filePath);
        FileInputStream fis = new FileInputStream(file);
        try {
        File toFileEntity = new File(toFilePath);
        if (!toFileEntity.getParentFile().exists()) {
            toFileEntity.getParentFile().mkdirs();
        }
        toFileEntity.createNewFile();
        OutputStream outputStream = new FileOutputStream(toFileEntity);
        try {
        byte[] cache = new byte[MAX_DECRYPT_BLOCK];
        int nRead;
        while ((nRead = fis.read(cache)) != -1) {
            byte[] temp = engine.doFinal(cache, 0, nRead);
            outputStream.write(temp, 0, temp.length);
            outputStream.flush();
        }
        } finally {
            outputStream.close();
        }
        } finally {
            fis.close();
        }
    }
    
   


    /**
     * 获取数字签名
     * 
     * @param message
     * @param certificate
     * @param privateKey
     * @return
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     */
    public static byte[] sign(
            String message,
            X509Certificate certificate,
            PrivateKey privateKey)
                    throws InvalidKeyException,
                    NoSuchAlgorithmException,
                    SignatureException {

        // The algorithm is the certificate's own signature algorithm name, so signer and verifier
        // must pass certificates with the same name. message.getBytes() uses the platform default
        // charset, so both sides need the same default for the bytes to match.
        Signature signatureInstance = Signature.getInstance(certificate.getSigAlgName());
        signatureInstance.initSign(privateKey);
        signatureInstance.update(message.getBytes());

        return signatureInstance.sign();
    }

    /**
     * 验证数字签名
     * 
     * @param certificate
     * @param publicKey
     * @param message
     * @param signedMessage
     * @return
     */
    public static boolean verify(
            X509Certificate certificate,
            PublicKey publicKey,
            String message,
            byte[] signedMessage) {
        try {
            // Logs under the tag "~" before and after the check.
            Log.d("~", "[verify]Signature AlgName:" + certificate.getSigAlgName());
            Signature signatureInstance = Signature.getInstance(certificate.getSigAlgName());
            signatureInstance.initVerify(publicKey);
            signatureInstance.update(message.getBytes());
            // A false result from verify and any exception, such as an unknown algorithm, a wrong
            // key type or a malformed signature, both end in a false return.
            boolean flag = signatureInstance.verify(signedMessage);
            Log.d("~", "[verify]verify flag:" + flag);
            if (flag) {
                return true;
            }
        } catch (Exception e) {
            System.out.println("校验签名失败");
            e.printStackTrace();
        }
        return false;
    }
    
    

    /**
     * 获取私钥
     * 
     * @param bts
     * @return
     */
    public static PrivateKey getPrivateKey(byte[] bts) {
        // Expects unencrypted PKCS#8 DER RSA bytes; on any failure it prints a message and returns
        // null.
        PrivateKey privateKey = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bts));
        } catch (Exception e) {
            System.out.println("获取私钥失败");
        }
        return privateKey;
    }

    /**
     * 从私钥证书库获取私钥
     * 
     * @param keyStorePath 
     * @param alias
     * @param password
     * @return
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws UnrecoverableKeyException
     * @throws CertificateException
     */
    public static PrivateKey getPrivateKey(
            String keyStorePath,
            String alias,
            String password)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Delegates to the two-argument getKeyStore, which always opens the file as PKCS12; one
        // password unlocks both the store and the key entry.
        KeyStore ks = getKeyStore(keyStorePath, password);
        // KeyStore.getKey returns null when the alias is absent, so null is returned in that case.
        return (PrivateKey) ks.getKey(alias, password.toCharArray());
    }

    /**
     * 获取KeyStore
     * 
     * @param keyStorePath
     * @param password
     * @return
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     */
    public static KeyStore getKeyStore(
            String keyStorePath,
            String password)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Same as the three-argument overload with the type fixed to PKCS12; the stream is closed
        // even when load throws.
        InputStream is = new FileInputStream(keyStorePath);
        try {
            KeyStore ks = KeyStore.getInstance(PKCS12);
            ks.load(is, password.toCharArray());
            return ks;
        } finally {
            is.close();
        }
    }
    
    /**
     * 获取私钥
     * 
     * @param keyPath
     * @return
     */
    public static PrivateKey getPrivateKey(String keyPath) {
        // File-based version of getPrivateKey(byte[]): a missing file gives an empty array from
        // fileToByte, which generatePrivate rejects, so the result is null.
        PrivateKey privateKey = null;
        try {
            byte[] bts = fileToByte(keyPath);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bts));
        } catch (Exception e) {
            System.out.println("获取私钥失败");
        }
        return privateKey;
    }
    
   
    
    public static byte[] fileToByte(String fileName)
            throws IOException {
        // Returned when the file does not exist, so callers cannot tell a missing file from an
        // empty one.
        byte[] bt = new byte[] {};
        File iFile = new File(fileName);
        if (iFile.exists()) {
            InputStream in = new FileInputStream(iFile);
            ByteArrayOutputStream os = new ByteArrayOutputStream(CACHE_SIZE);
            // Copies in CACHE_SIZE pieces (1024 << 1 = 2048 bytes) until read reports end of
            // stream.
            byte[] cache = new byte[CACHE_SIZE];
            int nRead = 0;
            while ((nRead = in.read(cache)) != -1) {
                os.write(cache, 0, nRead);
                os.flush();
            }
            os.close();
            in.close();
            return os.toByteArray();
        } else {
            return bt;
        }
    }

    /**
     * Writes bt to fileName, creating missing parent directories (fileName must include a parent)
     * and truncating any existing content.
     */
    public static void byteArrayToFile(byte[] bt, String fileName)
            throws IOException {
        InputStream in = new ByteArrayInputStream(bt);
        File file = new File(fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        file.createNewFile();
        OutputStream os = new FileOutputStream(file);
        byte[] cache = new byte[CACHE_SIZE];
        int nRead = 0;
        while ((nRead = in.read(cache)) != -1) {
            os.write(cache, 0, nRead);
            os.flush();
        }
        os.close();
        in.close();
    }

    /**
     * Rewrites data line by line with println, so line endings become the platform separator and a
     * final separator is always added; for example "a\r\nb" is written as "a", separator, "b",
     * separator. Parent directories are not created, and an existing file is overwritten.
     */
    public static void stringToFile(String data, String fileName)
            throws IOException {
        BufferedReader bf = new BufferedReader(new StringReader(data));
        PrintWriter pw = new PrintWriter(new FileWriter(fileName));

        String line;
        while ((line = bf.readLine()) != null) {
            pw.println(line);
        }
        pw.close();
    }
    
    /**
     * Closing a ByteArrayInputStream has no effect, so the returned stream still yields every byte
     * of bt.
     */
    public static InputStream byteArrayToInputStream(byte[] bt)
            throws IOException {
        InputStream in = new ByteArrayInputStream(bt);
        in.close();
        return in;
    }

    /**
     * Reads in 100-byte pieces until read returns zero or -1; in is not closed and stays owned by
     * the caller.
     */
    public static final byte[] inputStreamTobytes(InputStream in)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int bytesRead = -1;
        while ((bytesRead = in.read(buffer, 0, 100)) > 0) {
            out.write(buffer, 0, bytesRead);
        }
        return out.toByteArray();
    }
}
