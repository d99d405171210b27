/*
 * Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext. The
 * constructor takes the certificate stored under the alias and re-parses it as X.509. It rejects
 * the certificate if it is outside its validity period, keeps it for getCertificates, and
 * initialises the context with a single PublicKeyTrustManager. Strict hostname checking is
 * switched on. Both createSocket overloads delegate to the context's factory and rethrow
 * IOException unchecked.
 */
package com.branoro.msmartsdk.common.net.secsmarts.utils;

import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

import unnamed.PublicKeyTrustManager;

public class SstSecureSSLSocketFactory extends SSLSocketFactory {
    private final X509Certificate[] certificates;

    public static X509Certificate[] getCertificates(SstSecureSSLSocketFactory secureSSLSocketFactory) {
        // Returns the stored array itself, holding the one certificate set in the constructor.
        return secureSSLSocketFactory.certificates;
    }

    SSLContext sslContext;

    public SstSecureSSLSocketFactory(KeyStore trustStore,String certificateAlias) throws GeneralSecurityException {
        // The parent still gets the whole trust store, but the createSocket overrides below build
        // sockets from sslContext.
        super(trustStore);
        sslContext = SSLContext.getInstance("TLS");
        Certificate cer = trustStore.getCertificate(certificateAlias);
        byte[] encoded = cer.getEncoded();
        ByteArrayInputStream bais = new ByteArrayInputStream(encoded);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Re-parsing the encoded bytes gives an X509Certificate whatever Certificate class the
        // store returned.
        X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
        AsyncHttpClient.silentCloseInputStream(bais);
        if (cert != null) {
            // Throws CertificateExpiredException or CertificateNotYetValidException when the
            // current time falls outside the certificate's dates.
            cert.checkValidity();
        } else {
            throw new CertificateException("Embedded SSL certificate has expired.");
        }

        certificates = new X509Certificate[]{cert};

        // Null key managers and random source take the provider defaults. The only trust manager
        // is built from this factory and the original certificate.
        sslContext.init(null, new TrustManager[]{new PublicKeyTrustManager(this, cer)}, null);
        this.setHostnameVerifier(STRICT_HOSTNAME_VERIFIER);
    }

    public Socket createSocket() {
        try {
            return this.sslContext.getSocketFactory().createSocket();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) {
        try {
            int sdk = Build.VERSION.SDK_INT;
            // On SDK 4 and later, reflection overwrites the hostName field of the wrapped socket's
            // InetAddress with host before TLS is layered on. Any reflection failure is printed,
            // and the socket is still wrapped.
            if (Integer.valueOf(sdk) >= 4) {
                try {
                    Field f = InetAddress.class.getDeclaredField("hostName");
                    f.setAccessible(true);
                    f.set(socket.getInetAddress(), host);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // autoClose passes through unchanged: when true, closing the TLS socket also closes
            // the underlying one.
            return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it on the caller
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
