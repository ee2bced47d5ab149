package com.huawei.anyoffice.sdk.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.security.KeyChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;

/**
 * The SDK's Wi-Fi certificate step, started with a certificate in its extras as the SDK starts
 * it: a CA certificate is kept for the enterprise network's configuration; a PKCS#12 file with
 * no password goes to the system's installer, which asks the user for it.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiCertInstallerTest {
    /** A PKCS#12 file (password "secret") with a key pair and its self-signed certificate, as a CA hands out. */
    private static byte[] keyFile() throws Exception {
        File store = File.createTempFile("wifi-ca", ".p12");
        store.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "corp", "-keyalg", "RSA",
            "-keysize", "2048", "-validity", "2", "-dname", "CN=Corp Wi-Fi CA", "-storetype", "PKCS12",
            "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret")
            .redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        byte[] bytes = Files.readAllBytes(store.toPath());
        Files.delete(store.toPath());
        return bytes;
    }

    private static Intent start(String name, byte[] data) {
        return new Intent().putExtra("certFileName", "wifi:" + name).putExtra("certdata", data);
    }

    @Test
    public void caCertificateIsKeptForTheNetworkAndPkcs12GoesToTheSystemInstaller() throws Exception {
        byte[] p12 = keyFile();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new ByteArrayInputStream(p12)) {
            store.load(in, "secret".toCharArray());
        }
        Certificate ca = store.getCertificate("corp");

        WiFiCertInstaller screen = Robolectric.buildActivity(WiFiCertInstaller.class,
            start("corp-ca.cer", ca.getEncoded())).create().get();
        assertEquals(ca, WiFiConfigManager.caCertificate());
        assertTrue(screen.isFinishing());

        WiFiCertInstaller p12Screen = Robolectric.buildActivity(WiFiCertInstaller.class, start("corp.p12", p12))
            .create().get();
        Intent installer = shadowOf(p12Screen).getNextStartedActivity();
        assertEquals(KeyChain.createInstallIntent().getAction(), installer.getAction());
        assertArrayEquals(p12, installer.getByteArrayExtra(WiFiCertInstaller.PKCS12));
    }
}
