/*
 * X509TrustManager that pins server connections to one certificate's public key.
 * checkServerTrusted walks the presented chain from its first entry, checks each certificate's
 * validity dates and compares its public key, as text, with the pinned certificate's key. Accepted
 * issuers come from the socket factory, and client chains are not checked.
 */
package unnamed;

import com.branoro.msmartsdk.common.net.secsmarts.utils.SstSecureSSLSocketFactory;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class PublicKeyTrustManager
        implements X509TrustManager {
    final Certificate certificate;
    final SstSecureSSLSocketFactory socketFactory;

    public PublicKeyTrustManager(SstSecureSSLSocketFactory factory,
            Certificate certificate) {
        this.socketFactory = factory;
        this.certificate = certificate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] aX509Certificate,
            String type) {
        // noop
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return SstSecureSSLSocketFactory.getCertificates(this.socketFactory);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] aX509Certificate,
            String type) throws CertificateException {
        // A null or empty chain is rejected with IllegalArgumentException rather than
        // CertificateException.
        if (aX509Certificate == null) {
            throw new IllegalArgumentException(
                    "checkServerTrusted: X509Certificate array is null");
        }
        if (aX509Certificate.length <= 0) {
            throw new IllegalArgumentException(
                    "checkServerTrusted: X509Certificate is empty");
        }
        LogUtils.i("chain", aX509Certificate.length + "");
        // the chain is trusted if, starting at the server certificate, every valid
        // certificate is signed by the next one until one carries the pinned public key
        boolean flag = false;
        // Keys are compared through toString(), so a match needs both keys to print identically.
        String s = certificate.getPublicKey().toString();
        X509Certificate[] aX509Certificate2;
        int j = (aX509Certificate2 = aX509Certificate).length;
        for (int i = 0; i < j; i++) {
            X509Certificate x509certificate = aX509Certificate2[i];
            try {
                x509certificate.checkValidity();
                String s1 = x509certificate.getPublicKey().toString();
                LogUtils.i("key", s1);
                if (s1.equals(s)) {
                    flag = true;
                    break;
                }
                // The last certificate has no successor to verify against, so the walk stops there
                // if its key did not match.
                if (i + 1 >= j) {
                    break;
                }
                // Proves certificate i was signed by certificate i+1. For example, with chain
                // [leaf, intermediate, root] pinned to the intermediate key, i=0 checks the leaf
                // and verifies it with the intermediate key, then at i=1 the keys match and the
                // chain is accepted.
                x509certificate.verify(aX509Certificate2[i + 1].getPublicKey());
            } catch (CertificateException e) {
                // Validity and signature failures land here or in the general catch below; either
                // way the walk ends with flag still false and the chain is refused.
                LogUtils.i("error","checkServerTrusted CertificateException:" + e
                        .getMessage());
                e.printStackTrace();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        if (!flag) {
            throw new CertificateException(
                    "checkServerTrusted:PublicKey is Invalid.");
        } else {
            LogUtils.i("ok","the public key is the same");
            return;
        }
    }
}
